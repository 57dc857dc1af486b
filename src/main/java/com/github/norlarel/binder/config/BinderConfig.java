/*
 * Keeps the client's bind list in memory and stores it as pretty-printed JSON in
 * config/binder.json under the game directory, as an object whose "binds" array holds {key,
 * commands} objects. load must run before getBinds returns the saved list; it replaces the list
 * and creates an empty file when none exists. setBinds copies the given list and saves at once.
 * The two server fields size and label the editor screen.
 */
package com.github.norlarel.binder.config;

import com.github.norlarel.binder.data.BindEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class BinderConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * getBinds hands out this list itself, not a copy; load and setBinds replace it with a new
     * list rather than changing it.
     */
    private static List<BindEntry> binds = new ArrayList<>();

    public static int serverLimit      = 1;  // максимум команд на бинд
    public static int serverCooldownMs = 0;  // cooldown между нажатиями, мс

    public static List<BindEntry> getBinds() { return binds; }

    public static void setBinds(List<BindEntry> newBinds) {
        binds = new ArrayList<>(newBinds);
        save();
    }

    public static void load() {
        File file = configFile();
        binds = new ArrayList<>();
        // A missing file is written with an empty bind list, so the next load finds a valid file.
        if (!file.exists()) { save(); return; }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            JsonObject root;
            // The reader is closed in the finally block even when parsing throws.
            try { root = new JsonParser().parse(reader).getAsJsonObject(); } finally { reader.close(); }
            JsonArray arr = root.has("binds") ? root.getAsJsonArray("binds") : new JsonArray();
            for (JsonElement el : arr) {
                JsonObject obj = el.getAsJsonObject();
                int key = obj.get("key").getAsInt();
                List<String> cmds = new ArrayList<String>();
                for (JsonElement c : obj.getAsJsonArray("commands")) {
                    cmds.add(c.getAsString());
                }
                binds.add(new BindEntry(key, cmds));
            }
        } catch (Exception e) {
            System.err.println("[Binder] Failed to load config: " + e.getMessage());
        }
    }

    public static void save() {
        File file = configFile();
        // Creating the config directory first lets the first save succeed on a fresh game
        // directory.
        file.getParentFile().mkdirs();
        try {
            JsonObject root = new JsonObject();
            JsonArray arr = new JsonArray();
            for (BindEntry b : binds) {
                JsonObject obj = new JsonObject();
                obj.addProperty("key", b.key);
                JsonArray cmds = new JsonArray();
                for (String c : b.commands) cmds.add(new JsonPrimitive(c));
                obj.add("commands", cmds);
                arr.add(obj);
            }
            root.add("binds", arr);
            PrintWriter w = new PrintWriter(new FileWriter(file));
            w.print(GSON.toJson(root));
            w.close();
        } catch (Exception e) {
            System.err.println("[Binder] Failed to save config: " + e.getMessage());
        }
    }

    private static File configFile() {
        return new File(Minecraft.func_71410_x().field_71412_D, "config/binder.json");
    }
}
