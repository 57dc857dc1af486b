// Stand-in for Minecraft's key binding: a named LWJGL key code.
package net.minecraft.client.settings;

public class KeyBinding {
    public int field_74512_d; // key code

    /**
     * The description is dropped here; Minecraft keeps it.
     */
    public KeyBinding(String description, int keyCode) {
        this.field_74512_d = keyCode;
    }
}
