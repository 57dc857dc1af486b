package com.github.norlarel.binder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.main.Game;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the console host on a game directory of its own, with the binds a test writes. */
public abstract class HostTest {
    // Places on the 854x480 display of the bind screen at its smallest (limit up to 4).
    static final String ADD = "click 250 320", EDIT = "click 346 320", DELETE = "click 442 320";
    /**
     * The editor's Save and Cancel sit where Add and Close are on the list.
     */
    static final String CLOSE = "click 540 320", SAVE = ADD, CANCEL = CLOSE, KEY_BOX = "click 330 120";
    /**
     * LWJGL key codes of H, J and K.
     */
    static final int H = 35, J = 36, K = 37;

    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Rows are 20 pixels apart and fields 22; row(2) clicks at y 175.
     */
    static String row(int i)   { return "click 250 " + (135 + 20 * i); }
    static String field(int i) { return "click 330 " + (140 + 22 * i); }

    /**
     * Commands go in unescaped, so they must hold no quote or backslash.
     */
    static String bind(int key, String... commands) {
        StringBuilder sb = new StringBuilder("{\"key\":" + key + ",\"commands\":[");
        for (int i = 0; i < commands.length; i++) sb.append(i > 0 ? ",\"" : "\"").append(commands[i]).append('"');
        return sb.append("]}").toString();
    }

    /** Writes config/binder.json (null writes none) and starts the host. */
    Game start(String json) throws Exception {
        if (json != null) {
            new File(dir.getRoot(), "config").mkdirs();
            Files.write(config().toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        return new Game(dir.getRoot());
    }

    Game startWith(String... binds) throws Exception {
        return start("{\"binds\":[" + String.join(",", binds) + "]}");
    }

    File config() { return new File(dir.getRoot(), "config/binder.json"); }

    String configText() throws Exception {
        // All whitespace is dropped, inside strings too, before comparing.
        return new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8).replaceAll("\\s", "");
    }
}
