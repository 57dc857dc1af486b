// Stand-in for FML's key binding registry: a KeyHandler is ticked like any tick handler and turns
// its keys' state into keyDown and keyUp calls.
package cpw.mods.fml.client.registry;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.EnumSet;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class KeyBindingRegistry {

    public static void registerKeyBinding(KeyHandler handler) {
        TickRegistry.registerTickHandler(handler, Side.CLIENT);
    }

    public static abstract class KeyHandler implements ITickHandler {
        private final KeyBinding[] keyBindings;
        private final boolean[]    repeating;
        private final boolean[]    down;

        public KeyHandler(KeyBinding[] keyBindings, boolean[] repeating) {
            this.keyBindings = keyBindings;
            this.repeating   = repeating;
            this.down        = new boolean[keyBindings.length];
        }

        public abstract void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat);

        public abstract void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd);

        /** A key going down gives keyDown, a repeating key held down gives keyDown again as a repeat. */
        @Override
        public void tickStart(EnumSet<TickType> type, Object... tickData) {
            for (int i = 0; i < keyBindings.length; i++) {
                // Keyboard only; FML reads negative codes as mouse buttons.
                boolean now = Keyboard.isKeyDown(keyBindings[i].field_74512_d);
                if (now && (!down[i] || repeating[i])) keyDown(type, keyBindings[i], false, down[i]);
                else if (!now && down[i]) keyUp(type, keyBindings[i], false);
                down[i] = now;
            }
        }

        @Override
        public void tickEnd(EnumSet<TickType> type, Object... tickData) {}
    }
}
