package com.github.norlarel.binder;

import com.github.norlarel.binder.config.BinderConfig;
import com.github.norlarel.binder.hud.BinderHudRenderer;
import com.github.norlarel.binder.key.BindTickHandler;
import com.github.norlarel.binder.key.BinderKeyHandler;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.common.MinecraftForge;

/**
 * Loaded only on the client. It wires up the key binding, the per-tick handler and the HUD
 * renderer on the Forge event bus.
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void init(FMLInitializationEvent event) {
        // Binds are read before the key and tick handlers are registered, so those handlers start
        // with the saved list. The config path needs the client, so the server never reads it.
        BinderConfig.load();
        KeyBindingRegistry.registerKeyBinding(new BinderKeyHandler());
        TickRegistry.registerTickHandler(new BindTickHandler(), Side.CLIENT);
        MinecraftForge.EVENT_BUS.register(new BinderHudRenderer());
    }
}
