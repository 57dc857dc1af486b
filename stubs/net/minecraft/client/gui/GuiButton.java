// Stand-in for Minecraft's button: prints its label and place when drawn.
package net.minecraft.client.gui;

public class GuiButton extends Gui {
    public int field_73741_f; // id
    private final int x, y, width, height;
    private final String label;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.field_73741_f = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
    }

    /**
     * Checks bounds only; Minecraft's button also needs to be enabled and visible.
     */
    boolean contains(int mx, int my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    void draw() {
        System.out.println("button " + x + "," + y + " " + width + "x" + height + ": " + label);
    }
}
