/*
 * Decodes custom payload packets on the client: the first byte picks a handler, and that handler
 * reads the rest of the stream in the order the sender wrote it. Types 2, 3, 7 and 8 do four
 * things: open GuiBinderAdmin, pass a player's bind list to an open GuiBinderAdmin, replace the
 * binds in BinderConfig, or set the server limit and cooldown. Other types are ignored. Bind lists
 * share one layout, read by readBindList. A read failure is caught and logged, so a truncated
 * packet stops midway and keeps any effects already applied.
 */
package com.github.norlarel.binder.packet;

import com.github.norlarel.binder.config.BinderConfig;
import com.github.norlarel.binder.data.BindEntry;
import com.github.norlarel.binder.gui.GuiBinderAdmin;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

public class ClientPacketHandler implements IPacketHandler {

    @Override
    public void onPacketData(INetworkManager manager,
                              Packet250CustomPayload packet, Player player) {
        // A missing or empty payload returns before any read, since readByte would throw on an
        // empty stream.
        if (packet.field_73629_c == null || packet.field_73629_c.length == 0) return;
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(packet.field_73629_c));
            // Masking gives an unsigned value from 0 to 255, so a byte of 0xFF reads as 255 rather
            // than -1.
            int packetType = dis.readByte() & 0xFF;
            switch (packetType) {
                case 2:
                    handleOpenAdminGui();
                    break;
                case 3:
                    handlePlayerBindsData(dis);
                    break;
                case 7:
                    handleReplaceAllBinds(dis);
                    break;
                case 8:
                    handleSetLimit(dis);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            System.err.println("[Binder] Client packet error: " + e.getMessage());
        }
    }

    private void handleOpenAdminGui() {
        Minecraft.func_71410_x().func_71373_a(new GuiBinderAdmin());
    }

    private void handlePlayerBindsData(DataInputStream dis) throws Exception {
        String playerName = dis.readUTF();
        List<BindEntry> binds = readBindList(dis);
        Minecraft mc = Minecraft.func_71410_x();
        // The name and binds are read even when mc.field_71462_r is not a GuiBinderAdmin, and are
        // then discarded.
        if (mc.field_71462_r instanceof GuiBinderAdmin) {
            ((GuiBinderAdmin) mc.field_71462_r).receivePlayerBinds(playerName, binds);
        }
    }

    private void handleReplaceAllBinds(DataInputStream dis) throws Exception {
        BinderConfig.setBinds(readBindList(dis));
    }

    private void handleSetLimit(DataInputStream dis) throws Exception {
        // A limit below 1 becomes 1 and a negative cooldown becomes 0; for example, -5 and -100
        // give 1 and 0. If the second readInt fails, the new limit stays set.
        BinderConfig.serverLimit = Math.max(1, dis.readInt());
        BinderConfig.serverCooldownMs = Math.max(0, dis.readInt());
    }

    /**
     * The layout is an int count, then for each entry an int key, an int command count and that
     * many UTF strings. A zero or negative count yields an empty list, and entries keep their wire
     * order.
     */
    private List<BindEntry> readBindList(DataInputStream dis) throws Exception {
        int count = dis.readInt();
        List<BindEntry> list = new ArrayList<BindEntry>();
        for (int i = 0; i < count; i++) {
            int key = dis.readInt();
            int cmdCount = dis.readInt();
            List<String> cmds = new ArrayList<String>();
            for (int j = 0; j < cmdCount; j++) cmds.add(dis.readUTF());
            list.add(new BindEntry(key, cmds));
        }
        return list;
    }
}
