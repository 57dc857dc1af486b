// Stand-in for Minecraft's network manager type.
package net.minecraft.network;

public interface INetworkManager {}
