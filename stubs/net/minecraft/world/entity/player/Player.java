// Stand-in for Minecraft's Player (not the real game).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    /**
     * The game builds players from a level and profile.
     */
    protected Player(int id, Component name) {
        super(id, name, 1.8f);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendOverlayMessage(Component message) {
    }
}
