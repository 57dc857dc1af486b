// Stand-in for Minecraft's settings; nothing in them is read here.
package net.minecraft.client.settings;

public class GameSettings {}
