// Stand-in for the client's connection: a packet would go to the game server, which is not here,
// so its channel and payload are printed in hex.
package net.minecraft.client.multiplayer;

import net.minecraft.network.packet.Packet250CustomPayload;

public class NetClientHandler {
    /**
     * Prints the packet instead of sending it.
     */
    public void func_72552_c(Packet250CustomPayload packet) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < packet.field_73628_b; i++) hex.append(String.format("%02x", packet.field_73629_c[i]));
        System.out.println("packet " + packet.field_73630_a + ": " + hex);
    }
}
