// Stand-in for Minecraft's Zombie (not the real game).
package net.minecraft.world.entity.monster;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Zombie extends LivingEntity implements Enemy {
    public Zombie(int id) {
        super(id, Component.literal("Zombie"), 1.95f);
    }
}
