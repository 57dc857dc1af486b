// Stand-in for Minecraft's GUI scaling: the console host draws at scale 1.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class ScaledResolution {
    private final int width, height;

    public ScaledResolution(GameSettings settings, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int func_78326_a() { return width; }

    public int func_78328_b() { return height; }
}
