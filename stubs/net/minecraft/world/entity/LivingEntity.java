// Stand-in for Minecraft's LivingEntity (not the real game): health and equipment. The stand-in
// world has no blocks, so every line of sight is clear.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float maxHealth = 20;
    private float health = 20;

    protected LivingEntity(int id, Component name, float height) {
        super(id, name, height);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0, maxHealth);
    }

    /** Stand-in helper for the max-health attribute. */
    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean hasLineOfSight(Entity other) {
        return true;
    }

    @Override
    public boolean isAlive() {
        return health > 0;
    }
}
