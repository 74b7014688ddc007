// Stand-in for Minecraft's RemotePlayer, another player seen by this client (not the real game).
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class RemotePlayer extends Player {
    public RemotePlayer(int id) {
        super(id, Component.literal("Player" + id));
    }
}
