/*
 * Server-side proxy whose init does nothing; ClientProxy overrides it.
 */
package com.github.norlarel.binder;

import cpw.mods.fml.common.event.FMLInitializationEvent;

public class CommonProxy {
    public void init(FMLInitializationEvent event) {}
}
