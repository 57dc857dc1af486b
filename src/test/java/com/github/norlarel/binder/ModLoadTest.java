/*
 * Checks that the mod starts in the console host: the config file is created, the tick handlers
 * and HUD listener are registered, and key B opens the bind screen only when no other screen is
 * open. A last test loads the mod again through a class loader that hides the client classes, as
 * on a dedicated server.
 */
package com.github.norlarel.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.binder.hud.BinderHudRenderer;
import com.github.norlarel.binder.key.BindTickHandler;
import com.github.norlarel.binder.key.BinderKeyHandler;

import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;

import java.net.URL;
import java.net.URLClassLoader;

import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

public class ModLoadTest extends HostTest {

    @Test
    public void loadingCreatesTheConfigAndRegistersTheHandlers() throws Exception {
        start(null);
        // Because start(null) writes no file, the mod itself created an empty bind list.
        assertEquals("{\"binds\":[]}", configText());
        // Game clears both registries before each start, so index 0 comes from this start: the key
        // handler first, then the tick handler.
        assertTrue(TickRegistry.CLIENT_HANDLERS.get(0) instanceof BinderKeyHandler);
        assertTrue(TickRegistry.CLIENT_HANDLERS.get(1) instanceof BindTickHandler);
        assertTrue(MinecraftForge.EVENT_BUS.listeners.get(0) instanceof BinderHudRenderer);
    }

    @Test
    public void bOpensTheBindScreen() throws Exception {
        String out = start(null).run("key B", "show");
        assertTrue(out.startsWith("screen: GuiBinder\n"));
        for (String s : new String[] {": Binder\n", ": Нет биндов\n", ": Добавить\n", ": Изменить\n", ": Удалить\n", ": Закрыть\n"})
            assertTrue(s, out.contains(s));
    }

    @Test
    public void bDoesNothingWhileAnotherScreenIsOpen() throws Exception {
        // Payload 02 opens the admin screen, and B then leaves it in place without opening a
        // second screen.
        String out = start(null).run("server 02", "key B");
        assertEquals("screen: GuiBinderAdmin\n", out);
    }

    /** A dedicated server has no client classes; there the mod starts with its server proxy. */
    @Test
    public void onAServerTheModStartsWithoutTheClientClasses() throws Exception {
        URL classes = BinderMod.class.getProtectionDomain().getCodeSource().getLocation();
        // Client classes fail to load in this loader. Mod classes are defined again by this
        // loader, not its parent, so the client classes they refer to resolve here and fail too.
        ClassLoader server = new URLClassLoader(new URL[] {classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(name);
                if (!name.startsWith("com.github.norlarel.binder.")) return super.loadClass(name, resolve);
                // Taking the loading lock and checking findLoadedClass keeps a mod class from
                // being defined twice.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        };
        Class<?> mod = server.loadClass(BinderMod.class.getName());
        String proxy = mod.getField("proxy").getAnnotation(SidedProxy.class).serverSide();
        // The proxy field is static, so null stands for the instance.
        mod.getField("proxy").set(null, server.loadClass(proxy).newInstance());
        // The test passes if init completes; a failure inside it propagates as an
        // InvocationTargetException.
        mod.getMethod("init", FMLInitializationEvent.class).invoke(mod.newInstance(), new FMLInitializationEvent());
    }
}
