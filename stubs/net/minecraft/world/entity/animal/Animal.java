// Stand-in for Minecraft's Animal (not the real game).
package net.minecraft.world.entity.animal;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public abstract class Animal extends LivingEntity {
    protected Animal(int id, Component name, float height) {
        super(id, name, height);
    }
}
