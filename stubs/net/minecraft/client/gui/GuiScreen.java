// Stand-in for Minecraft's screen base class: holds the game, font, size and buttons, hands a left
// click to the button under it and the LWJGL input events to the screen's handlers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    protected Minecraft       field_73882_e;
    public int                field_73880_f;
    public int                field_73881_g;
    protected FontRenderer    field_73886_k;
    protected List<GuiButton> field_73887_h = new ArrayList<GuiButton>();

    /** Called as the screen opens: hands it the game, font and size, then lays it out. */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        field_73882_e = mc;
        field_73886_k = mc.field_71466_p;
        field_73880_f = width;
        field_73881_g = height;
        field_73887_h.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_73876_c() {}

    public void func_73863_a(int mx, int my, float pt) {
        for (GuiButton b : field_73887_h) b.draw();
    }

    protected void func_73875_a(GuiButton button) {}

    /** The click ends with the button's action, so the action may rebuild the button list. */
    protected void func_73864_a(int mx, int my, int button) {
        if (button != 0) return;
        for (GuiButton b : field_73887_h) {
            if (b.contains(mx, my)) { func_73875_a(b); return; }
        }
    }

    /**
     * Empty here; Minecraft's closes the screen on Escape.
     */
    protected void func_73869_a(char ch, int keyCode) {}

    public void func_73867_d() {
        // Releases stop here; Minecraft passes them to the screen's mouse-up handler.
        if (!Mouse.getEventButtonState()) return;
        int x = Mouse.getEventX() * field_73880_f / field_73882_e.field_71443_c;
        int y = field_73881_g - Mouse.getEventY() * field_73881_g / field_73882_e.field_71440_d - 1;
        func_73864_a(x, y, Mouse.getEventButton());
    }

    public void handleKeyboardInput() {
        if (Keyboard.getEventKeyState()) func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
    }

    public boolean func_73868_f() { return true; }
}
