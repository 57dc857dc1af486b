// Stand-in for the client player: a chat line would go to the game server, which is not here, so
// it is printed.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;

public class EntityClientPlayerMP extends EntityPlayer {
    public void func_71165_d(String message) {
        System.out.println("chat: " + message);
    }
}
