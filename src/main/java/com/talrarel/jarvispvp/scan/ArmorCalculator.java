/*
 * Measures durability of the four worn armor pieces as an overall percentage, per-piece
 * percentages, per-piece remaining uses, and the lowest remaining uses with its slot. Every method
 * reads stacks straight from the player, skips empty or non-damageable stacks or those whose max
 * damage is not positive, and takes remaining uses as max damage minus damage value, floored at
 * zero. The class holds no state, and the two private helpers turn ArmorSlot values or the fixed
 * head-to-feet order into equipment slots.
 */
package com.talrarel.jarvispvp.scan;

import java.util.EnumMap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ArmorCalculator {
    private ArmorCalculator() {}

    /**
     * Weights each piece by its own max durability rather than averaging piece percentages, e.g. a
     * helmet at 300 of 363 plus boots at 429 of 429 gives 729 / 792 = 0.92, returned as 92.
     */
    public static int computeOverallArmorPercent(Player player) {
        if (player == null) return 0;
        int totalRemaining = 0;
        int totalMax = 0;
        for (EquipmentSlot slot : armorSlots()) {
            ItemStack stack = player.getItemBySlot(slot);
            // Skipped pieces add to neither total, so they do not pull the percentage down.
            if (stack.isEmpty() || !stack.isDamageableItem()) continue;
            int max = stack.getMaxDamage();
            if (max <= 0) continue;
            int remaining = Math.max(0, max - stack.getDamageValue());
            totalRemaining += remaining;
            totalMax += max;
        }
        // No damageable armor at all returns 0, which also keeps the division from running with a
        // zero denominator.
        if (totalMax <= 0) return 0;
        double ratio = (double) totalRemaining / totalMax;
        return (int) Math.round(ratio * 100.0);
    }

    /**
     * Every slot gets a 0 to 100 value; an empty or non-damageable slot reads 0, the same as a
     * fully worn piece, e.g. 300 of 363 left gives 0.826, rounded to 83.
     */
    public static EnumMap<ArmorSlot, Integer> computePieceDurability(Player player) {
        EnumMap<ArmorSlot, Integer> map = new EnumMap<>(ArmorSlot.class);
        // Prefilling all four keys lets callers read any slot even when the player is null.
        map.put(ArmorSlot.HELMET, 0);
        map.put(ArmorSlot.CHESTPLATE, 0);
        map.put(ArmorSlot.LEGGINGS, 0);
        map.put(ArmorSlot.BOOTS, 0);
        if (player == null) return map;

        for (ArmorSlot slot : ArmorSlot.values()) {
            ItemStack stack = getArmorStack(player, slot);
            if (stack.isEmpty() || !stack.isDamageableItem()) {
                map.put(slot, 0);
                continue;
            }
            int max = stack.getMaxDamage();
            if (max <= 0) {
                map.put(slot, 0);
                continue;
            }
            int remaining = Math.max(0, max - stack.getDamageValue());
            int pct = (int) Math.round((double) remaining / max * 100.0);
            map.put(slot, clamp(pct, 0, 100));
        }
        return map;
    }

    /**
     * Reports raw remaining uses per slot; Integer.MAX_VALUE for empty or non-damageable slots
     * keeps them from winning any minimum taken later.
     */
    public static EnumMap<ArmorSlot, Integer> computePieceUsesLeft(Player player) {
        EnumMap<ArmorSlot, Integer> map = new EnumMap<>(ArmorSlot.class);
        // Default to "unknown/no-warning" = huge
        map.put(ArmorSlot.HELMET, Integer.MAX_VALUE);
        map.put(ArmorSlot.CHESTPLATE, Integer.MAX_VALUE);
        map.put(ArmorSlot.LEGGINGS, Integer.MAX_VALUE);
        map.put(ArmorSlot.BOOTS, Integer.MAX_VALUE);
        if (player == null) return map;

        for (ArmorSlot slot : ArmorSlot.values()) {
            ItemStack stack = getArmorStack(player, slot);
            if (stack.isEmpty() || !stack.isDamageableItem()) {
                map.put(slot, Integer.MAX_VALUE);
                continue;
            }
            int max = stack.getMaxDamage();
            if (max <= 0) {
                map.put(slot, Integer.MAX_VALUE);
                continue;
            }
            map.put(slot, Math.max(0, max - stack.getDamageValue()));
        }
        return map;
    }

    /**
     * Returns -1 both for a null player and when no worn piece is damageable, so a 0 result always
     * means a real piece at zero uses.
     */
    public static int computeMinArmorUsesLeft(Player player) {
        if (player == null) return -1;
        int min = Integer.MAX_VALUE;
        boolean any = false;
        for (EquipmentSlot slot : armorSlots()) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty() || !stack.isDamageableItem()) continue;
            int max = stack.getMaxDamage();
            if (max <= 0) continue;
            int usesLeft = Math.max(0, max - stack.getDamageValue());
            min = Math.min(min, usesLeft);
            any = true;
        }
        return any ? min : -1;
    }

    /**
     * Because the comparison is strict, a tie keeps the slot that comes first in ArmorSlot order,
     * so a helmet and boots both at 5 give HELMET; the result is null when no piece qualifies.
     */
    public static ArmorSlot computeMinArmorUsesSlot(Player player) {
    if (player == null) return null;

    int min = Integer.MAX_VALUE;
    ArmorSlot minSlot = null;

    for (ArmorSlot slot : ArmorSlot.values()) {
        ItemStack stack = getArmorStack(player, slot);
        if (stack.isEmpty() || !stack.isDamageableItem()) continue;

        int max = stack.getMaxDamage();
        if (max <= 0) continue;

        int usesLeft = Math.max(0, max - stack.getDamageValue());
        if (usesLeft < min) {
            min = usesLeft;
            minSlot = slot;
        }
    }

    return minSlot;
}
    /**
     * The switch covers all four enum constants, so it needs no default branch.
     */
    private static ItemStack getArmorStack(Player player, ArmorSlot slot) {
        return switch (slot) {
            case HELMET -> player.getItemBySlot(EquipmentSlot.HEAD);
            case CHESTPLATE -> player.getItemBySlot(EquipmentSlot.CHEST);
            case LEGGINGS -> player.getItemBySlot(EquipmentSlot.LEGS);
            case BOOTS -> player.getItemBySlot(EquipmentSlot.FEET);
        };
    }

    /**
     * A new array on each call, in head, chest, legs, feet order.
     */
    private static EquipmentSlot[] armorSlots() {
        return new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
