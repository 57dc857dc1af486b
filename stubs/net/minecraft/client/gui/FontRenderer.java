// Stand-in for Minecraft's font renderer: prints each string drawn with its place, 6 pixels a character.
package net.minecraft.client.gui;

public class FontRenderer {
    public int func_78256_a(String s) { return s.length() * 6; }

    /**
     * Draws no shadow here.
     */
    public int func_78261_a(String s, int x, int y, int color) { return func_78276_b(s, x, y, color); }

    public int func_78276_b(String s, int x, int y, int color) {
        System.out.println("text " + x + "," + y + ": " + s);
        return x + func_78256_a(s);
    }
}
