// Console host standing in for the Minecraft client with FML and Forge: it loads the mod as FML
// does, puts a player in a world, runs 50 ms client ticks and takes one command a line from
// standard input (see README.md).
package net.minecraft.client.main;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.registry.TickRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Drives the mod from a console. The constructor builds the client, attaches the InputDevice to
 * LWJGL's Keyboard and Mouse, loads the mod class by reflection and then sets a player. main
 * passes every standard-input line to command, which queues input events and advances the game
 * with tick. Each tick sleeps 50 ms, polls input, runs the registered tick handlers, then hands
 * the queued events to the open screen.
 */
public class Main {
    private static final String            MOD_CLASS = "com.github.norlarel.binder.BinderMod";
    private static final EnumSet<TickType> CLIENT    = EnumSet.of(TickType.CLIENT);

    private final Minecraft                   mc;
    final InputDevice                         input;
    private final Map<String, IPacketHandler> packetHandlers = new HashMap<String, IPacketHandler>();

    public static void main(String[] args) throws Exception {
        Main host = new Main(new File(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                host.command(line.trim());
            } catch (Exception e) {
                System.err.println("bad command: " + line + " (" + e + ")");
            }
        }
    }

    public Main(File gameDir) throws Exception {
        mc = new Minecraft(gameDir);
        input = new InputDevice(mc.field_71443_c, mc.field_71440_d);
        input.create();
        loadMod(Class.forName(MOD_CLASS));
        mc.field_71439_g = new EntityClientPlayerMP();
    }

    /** As FML: the instance and the client proxy go into their fields, then the init handlers run. */
    private void loadMod(Class<?> modClass) throws Exception {
        Object mod = modClass.newInstance();
        for (Field f : modClass.getFields()) {
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy != null) f.set(null, Class.forName(proxy.clientSide()).newInstance());
        }
        NetworkMod network = modClass.getAnnotation(NetworkMod.class);
        IPacketHandler handler = network.packetHandler().newInstance();
        for (String channel : network.channels()) packetHandlers.put(channel, handler);
        for (Method m : modClass.getMethods()) {
            // Every @EventHandler method here gets an FMLInitializationEvent, once, whatever its
            // parameter type; FML itself picks the event from the method's parameter type, so
            // handlers for other load phases act differently here.
            if (m.isAnnotationPresent(Mod.EventHandler.class)) m.invoke(mod, new FMLInitializationEvent());
        }
    }

    void command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        if (words[0].equals("key")) {
            int code = Keyboard.getKeyIndex(arg);
            if (code == Keyboard.KEY_NONE) throw new IllegalArgumentException("no key " + arg);
            char ch = arg.length() == 1 ? Character.toLowerCase(arg.charAt(0)) : 0;
            input.key(code, ch, true);
            tick();
            input.key(code, ch, false);
            tick();
        } else if (words[0].equals("type")) {
            for (char ch : arg.toCharArray()) input.keyEvent(Keyboard.KEY_NONE, ch, true);
            tick();
        } else if (words[0].equals("click")) {
            String[] xy = arg.split("\\s+");
            input.click(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            tick();
        } else if (words[0].equals("wheel")) {
            int notches = Integer.parseInt(arg);
            for (int i = 0; i < Math.abs(notches); i++) input.mouseEvent(-1, false, notches > 0 ? 120 : -120);
            tick();
        } else if (words[0].equals("server")) {
            packetHandlers.get("binder").onPacketData(null, payload("binder", arg), mc.field_71439_g);
        } else if (words[0].equals("wait")) {
            for (int i = Integer.parseInt(arg); i > 0; i--) tick();
        } else if (words[0].equals("show")) {
            show();
        } else if (!line.isEmpty()) {
            throw new IllegalArgumentException("unknown command");
        }
    }

    private static Packet250CustomPayload payload(String channel, String hex) {
        hex = hex.replaceAll("\\s", "");
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        Packet250CustomPayload packet = new Packet250CustomPayload();
        packet.field_73630_a = channel;
        packet.field_73629_c = data;
        packet.field_73628_b = data.length;
        return packet;
    }

    /** One client tick: keyboard, tick and key handlers, input to the open screen, its update. */
    void tick() throws Exception {
        Thread.sleep(50);
        Keyboard.poll();
        Mouse.poll();
        for (ITickHandler h : TickRegistry.CLIENT_HANDLERS) h.tickStart(CLIENT);
        for (ITickHandler h : TickRegistry.CLIENT_HANDLERS) h.tickEnd(CLIENT);
        while (Mouse.next()) if (mc.field_71462_r != null) mc.field_71462_r.func_73867_d();
        while (Keyboard.next()) if (mc.field_71462_r != null) mc.field_71462_r.handleKeyboardInput();
        if (mc.field_71462_r != null) mc.field_71462_r.func_73876_c();
    }

    private void show() throws Exception {
        if (mc.field_71462_r != null) {
            System.out.println("show: " + mc.field_71462_r.getClass().getSimpleName());
            mc.field_71462_r.func_73863_a(0, 0, 0);
        } else {
            System.out.println("show: overlay");
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent(RenderGameOverlayEvent.ElementType.TEXT));
        }
    }
}
