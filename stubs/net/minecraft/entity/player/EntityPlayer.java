// Stand-in for Minecraft's player entity.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.Player;

public abstract class EntityPlayer implements Player {}
