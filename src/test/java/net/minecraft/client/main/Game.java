package net.minecraft.client.main;

import com.github.norlarel.binder.config.BinderConfig;

import cpw.mods.fml.common.registry.TickRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A fresh start of the console host in a game directory, as a new process would have it. Tests run
 * its command lines and read what they printed.
 */
public class Game {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private final Main host;

    public Game(File dir) throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        System.setErr(new PrintStream(err, true, "UTF-8"));
        // Statics outlive a test in this JVM, so the registries, input and config values are reset
        // before the host starts.
        TickRegistry.CLIENT_HANDLERS.clear();
        MinecraftForge.EVENT_BUS.listeners.clear();
        Keyboard.destroy();
        Mouse.destroy();
        // Limit 1 and no cooldown, the values the tests expect before any settings packet.
        BinderConfig.serverLimit = 1;
        BinderConfig.serverCooldownMs = 0;
        host = new Main(dir);
    }

    /** Runs the lines as the host reads them from its input and returns what they printed. */
    public String run(String... lines) throws Exception {
        // Only this call's output is returned.
        out.reset();
        for (String line : lines) host.command(line);
        return out.toString("UTF-8");
    }

    /** Holds a key down, or lets it go, for one tick, and returns what that tick printed. */
    public String hold(int key, boolean down) throws Exception {
        out.reset();
        host.input.key(key, (char) 0, down);
        // Exactly one tick runs, so holding across calls tests key repeat.
        host.tick();
        return out.toString("UTF-8");
    }

    public String errors() throws Exception {
        return err.toString("UTF-8");
    }
}
