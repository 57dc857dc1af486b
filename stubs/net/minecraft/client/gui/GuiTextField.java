// Stand-in for Minecraft's text field: holds text up to its max length, takes printable characters
// while focused (Backspace deletes the last), and prints its text and place when drawn.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    private final int x, y, width, height;
    private String  text      = "";
    private int     maxLength = 32;
    private boolean focused;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void func_73804_f(int max) { maxLength = max; }

    public void func_73782_a(String s) { text = s.length() > maxLength ? s.substring(0, maxLength) : s; }

    public String func_73781_b() { return text; }

    public void func_73796_b(boolean f) { focused = f; }

    public boolean func_73806_l() { return focused; }

    public void func_73793_a(int mx, int my, int button) {
        focused = mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /**
     * Appends at the end and handles only Backspace; Minecraft's field edits at its cursor and
     * also takes arrows, Delete and copy-paste shortcuts.
     */
    public void func_73802_a(char ch, int keyCode) {
        if (!focused) return;
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        } else if (ch != 0 && !Character.isISOControl(ch) && text.length() < maxLength) {
            text += ch;
        }
    }

    public void func_73795_f() {
        System.out.println("field " + x + "," + y + " " + width + "x" + height
            + (focused ? " focused" : "") + ": " + text);
    }
}
