/*
 * Client tick handler that fires the local binds and opens the binder GUI on a new press of its
 * key. Each tick it tracks player changes to reset per-world state and to run syncBinds once, 60
 * ticks after a player appears. It then compares each bind key against prevKeys so commands fire
 * once per press, not every tick held. When BinderConfig.serverCooldownMs is positive, a press
 * within the cooldown since that key last fired is blocked and the remaining time is shown through
 * CooldownHud.
 */
package com.github.norlarel.binder.key;

import com.github.norlarel.binder.config.BinderConfig;
import com.github.norlarel.binder.data.BindEntry;
import com.github.norlarel.binder.gui.GuiBinder;
import com.github.norlarel.binder.hud.CooldownHud;
import com.github.norlarel.binder.packet.ClientPacketHelper;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Keyboard;

public class BindTickHandler implements ITickHandler {

    private final Set<Integer> prevKeys = new HashSet<Integer>();
    // Last time each key fired, after passing the cooldown
    private final Map<Integer, Long> lastFireTime = new HashMap<Integer, Long>();
    private EntityPlayer lastPlayer    = null;
    private int          loginDelay    = -1;   // ticks until syncBinds fires; 60 = 3 sec
    private boolean      prevOpenKey   = false;

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {
        Minecraft mc = Minecraft.func_71410_x();

        // Open the binder GUI on a fresh press of the open key while in a world with no screen open
        boolean openDown = Keyboard.isKeyDown(BinderKeyHandler.KEY_OPEN.field_74512_d);
        // Comparing against prevOpenKey makes a held key open the GUI only once.
        if (openDown && !prevOpenKey && mc.field_71439_g != null && mc.field_71462_r == null) {
            mc.func_71373_a(new GuiBinder());
        }
        prevOpenKey = openDown;

        // Detect world transitions
        if (mc.field_71439_g != lastPlayer) {
            lastPlayer = mc.field_71439_g;
            // A new non-null player starts the 60-tick countdown, while null disables it; key and
            // cooldown state from the previous world is dropped.
            loginDelay = (mc.field_71439_g != null) ? 60 : -1;
            prevKeys.clear();
            lastFireTime.clear();
        }

        // Fire syncBinds 60 client ticks (~3 s) after the world loads
        if (mc.field_71439_g != null && loginDelay > 0) {
            --loginDelay;
            // The countdown stops at 0, so syncBinds runs once per player change.
            if (loginDelay == 0) {
                ClientPacketHelper.syncBinds();
            }
        }

        // Binds only when in a world with no screen open
        if (mc.field_71439_g == null || mc.field_71462_r != null) {
            // Clearing while a screen is open means a key still held when the screen closes counts
            // as a new press.
            prevKeys.clear();
            return;
        }

        long now    = System.currentTimeMillis();
        // A cooldown of 0 or below skips the check and records no fire times.
        int  cd     = BinderConfig.serverCooldownMs;

        for (BindEntry bind : BinderConfig.getBinds()) {
            // Binds with no key or no commands are skipped entirely.
            if (bind.key <= 0 || bind.commands.isEmpty()) continue;

            boolean down    = Keyboard.isKeyDown(bind.key);
            boolean wasDown = prevKeys.contains(bind.key);

            if (down && !wasDown) {
                // New press — check server cooldown
                if (cd > 0) {
                    Long last = lastFireTime.get(bind.key);
                    if (last != null) {
                        long elapsed   = now - last;
                        // Example: cd 2000 and a last fire 500 ms ago leave 1500 ms, shown as
                        // "1.5".
                        long remaining = cd - elapsed;
                        if (remaining > 0) {
                            String sec = String.format("%.1f", remaining / 1000.0);
                            String keyName = Keyboard.getKeyName(bind.key);
                            CooldownHud.show("\u00a7c\u0411\u0438\u043d\u0434 [" + keyName + "] \u043f\u0435\u0440\u0435\u0437\u0430\u0440\u044f\u0434\u043a\u0430: " + sec + "\u0441");
                            // Still register prevKeys so we don't re-spam
                            prevKeys.add(bind.key);
                            continue;
                        }
                    }
                    // Time is recorded only when the bind actually fires, so blocked presses do
                    // not extend the cooldown.
                    lastFireTime.put(bind.key, now);
                }
                for (String cmd : bind.commands) {
                    // Each non-empty command is sent through the client player in list order.
                    if (!cmd.isEmpty()) mc.field_71439_g.func_71165_d(cmd);
                }
            }

            if (down) prevKeys.add(bind.key);
            else prevKeys.remove(bind.key);
        }
    }

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData) { }

    @Override public EnumSet<TickType> ticks()  { return EnumSet.of(TickType.CLIENT); }
    @Override public String            getLabel() { return "BinderTickHandler"; }
}
