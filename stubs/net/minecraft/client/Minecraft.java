// Stand-in for the Minecraft client (the game is not here): the fields and methods the mod uses,
// set up by the console host in net.minecraft.client.main.Main.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.NetClientHandler;
import net.minecraft.client.settings.GameSettings;

public class Minecraft {
    private static Minecraft instance;

    public final File             field_71412_D;                        // game directory
    public EntityClientPlayerMP   field_71439_g;                        // the player, null outside a world
    public GuiScreen              field_71462_r;                        // the open screen
    public GameSettings           field_71474_y = new GameSettings();
    public int                    field_71443_c = 854;                  // display width
    public int                    field_71440_d = 480;                  // display height
    public FontRenderer           field_71466_p = new FontRenderer();
    private final NetClientHandler netHandler   = new NetClientHandler();

    public Minecraft(File gameDir) {
        field_71412_D = gameDir;
        instance = this;
    }

    public static Minecraft func_71410_x() { return instance; }

    public NetClientHandler func_71391_r() { return netHandler; }

    /** Makes the screen the open one and lays it out; null closes the open screen. */
    public void func_71373_a(GuiScreen screen) {
        // Unlike Minecraft, the old screen gets no closing call, and null never becomes the main
        // menu outside a world.
        field_71462_r = screen;
        System.out.println("screen: " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
        if (screen != null) {
            ScaledResolution sr = new ScaledResolution(field_71474_y, field_71443_c, field_71440_d);
            screen.setWorldAndResolution(this, sr.func_78326_a(), sr.func_78328_b());
        }
    }
}
