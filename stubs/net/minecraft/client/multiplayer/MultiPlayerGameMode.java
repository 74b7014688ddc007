// Stand-in for Minecraft's MultiPlayerGameMode (not the real game): an attack runs the mixins
// injected at its head; the stand-in has no server to send it to.
package net.minecraft.client.multiplayer;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    public void attack(Player player, Entity target) {
        Mixins.inject(this, "attack", "HEAD", player, target);
    }
}
