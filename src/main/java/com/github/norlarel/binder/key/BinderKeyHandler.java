/*
 * Registers one key binding, KEY_OPEN with B as its default, and opens GuiBinder on a press while
 * a player exists and no other screen is open.
 */
package com.github.norlarel.binder.key;

import com.github.norlarel.binder.gui.GuiBinder;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class BinderKeyHandler extends KeyBindingRegistry.KeyHandler {

    public static final KeyBinding KEY_OPEN = new KeyBinding("Открыть Binder", Keyboard.KEY_B);

    public BinderKeyHandler() {
        // The single false flag pairs with KEY_OPEN, and keyDown also ignores repeat events
        // itself.
        super(new KeyBinding[]{ KEY_OPEN }, new boolean[]{ false });
    }

    @Override public String getLabel() { return "Binder"; }

    @Override
    public void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat) {
        if (isRepeat) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71462_r != null) return; // only when in game
        mc.func_71373_a(new GuiBinder());
    }

    @Override
    public void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd) { }

    @Override
    public EnumSet<TickType> ticks() { return EnumSet.of(TickType.CLIENT); }
}
