/*
 * Declares the FML mod: its id, name, version and one network channel whose packets go to
 * ClientPacketHandler, with the client side required and the server optional. At initialization it
 * passes the event to the proxy for the running side; on the client that loads binds and registers
 * the key, tick and HUD handlers.
 */
package com.github.norlarel.binder;

import com.github.norlarel.binder.packet.ClientPacketHandler;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;

@Mod(modid = BinderMod.MODID, name = BinderMod.NAME, version = BinderMod.VERSION)
@NetworkMod(
    channels = {BinderMod.CHANNEL},
    packetHandler = ClientPacketHandler.class,
    clientSideRequired = true,
    serverSideRequired = false
)
public class BinderMod {

    public static final String MODID   = "binder";
    public static final String NAME    = "Binder";
    public static final String VERSION = "1.0";
    public static final String CHANNEL = "binder";

    @Mod.Instance(MODID)
    public static BinderMod instance;

    // FML fills this with a ClientProxy on the client and a CommonProxy on the server.
    @SidedProxy(
        clientSide = "com.github.norlarel.binder.ClientProxy",
        serverSide = "com.github.norlarel.binder.CommonProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // On the server this call does nothing, because CommonProxy.init is empty.
        proxy.init(event);
    }
}
