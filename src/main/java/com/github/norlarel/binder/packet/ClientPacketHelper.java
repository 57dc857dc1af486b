/*
 * Builds custom payload packets on the client and sends them. Each one starts with a type byte: 1
 * uploads every bind from BinderConfig, 4 asks for a named player's binds, and 5 asks to delete
 * one of a player's binds by index. Each public method writes into an in-memory stream and passes
 * the bytes to send. send wraps them in a Packet250CustomPayload on BinderMod.CHANNEL. If an
 * exception is thrown while building, its stack trace is printed and nothing is sent.
 */
package com.github.norlarel.binder.packet;

import com.github.norlarel.binder.BinderMod;
import com.github.norlarel.binder.config.BinderConfig;
import com.github.norlarel.binder.data.BindEntry;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.packet.Packet250CustomPayload;

public class ClientPacketHelper {

    public static void syncBinds() {
        try {
            List<BindEntry> binds = BinderConfig.getBinds();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeByte(1); // packet type: sync binds
            // The field order must match what the receiver reads: the count, then each entry's
            // key, its command count and its commands.
            dos.writeInt(binds.size());
            for (BindEntry b : binds) {
                dos.writeInt(b.key);
                dos.writeInt(b.commands.size());
                // writeUTF throws for a command whose encoded form exceeds 65535 bytes, which
                // aborts the whole sync, not just that entry.
                for (String cmd : b.commands) dos.writeUTF(cmd);
            }
            dos.flush();
            send(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPlayerBinds(String playerName) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeByte(4); // packet type: request player binds
            // writeUTF writes a two-byte length and then the name, matching a readUTF on the other
            // side.
            dos.writeUTF(playerName);
            dos.flush();
            send(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void adminDeleteBind(String playerName, int bindIndex) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeByte(5); // packet type: admin delete bind
            dos.writeUTF(playerName);
            dos.writeInt(bindIndex);
            dos.flush();
            send(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void send(byte[] data) {
        Packet250CustomPayload pkt = new Packet250CustomPayload();
        pkt.field_73630_a = BinderMod.CHANNEL;
        pkt.field_73629_c = data;
        // The length is taken from the array itself, so it always equals the number of bytes
        // written.
        pkt.field_73628_b = data.length;
        Minecraft.func_71410_x().func_71391_r().func_72552_c(pkt);
    }
}
