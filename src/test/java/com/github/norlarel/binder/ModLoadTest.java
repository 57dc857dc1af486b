package com.github.norlarel.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.binder.hud.BinderHudRenderer;
import com.github.norlarel.binder.key.BindTickHandler;
import com.github.norlarel.binder.key.BinderKeyHandler;

import cpw.mods.fml.common.registry.TickRegistry;

import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

public class ModLoadTest extends HostTest {

    @Test
    public void loadingCreatesTheConfigAndRegistersTheHandlers() throws Exception {
        start(null);
        assertEquals("{\"binds\":[]}", configText());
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
        String out = start(null).run("server 02", "key B");
        assertEquals("screen: GuiBinderAdmin\n", out);
    }
}
