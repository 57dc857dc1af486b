// Stand-in for Minecraft's custom payload packet.
package net.minecraft.network.packet;

public class Packet250CustomPayload {
    public String field_73630_a; // channel
    public int    field_73628_b; // length
    public byte[] field_73629_c; // data
}
