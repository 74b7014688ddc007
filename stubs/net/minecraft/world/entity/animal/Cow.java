// Stand-in for Minecraft's Cow (not the real game).
package net.minecraft.world.entity.animal;

import net.minecraft.network.chat.Component;

public class Cow extends Animal {
    public Cow(int id) {
        super(id, Component.literal("Cow"), 1.4f);
    }
}
