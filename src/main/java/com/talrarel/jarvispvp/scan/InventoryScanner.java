/*
 * Counts consumables and spare armor in the player's non-equipment inventory and returns them as
 * one immutable record. scan makes a single pass over the stacks and adds each stack's size to
 * every counter it matches. Item identity decides the food, bottle, totem and pearl counters. The
 * equippable component decides spare armor, and the potion contents decide the speed and strength
 * counters. A null player yields all zeros.
 */
package com.talrarel.jarvispvp.scan;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.equipment.Equippable;

public final class InventoryScanner {
    private InventoryScanner() {}

    /**
     * Built by position in scan, so a reordered component list would silently swap the counts.
     */
    public record InventoryCounts(
            int speedPotions,
            int strengthPotions,
            int goldenApples,
            int enchantedGoldenApples,
            int experienceBottles,
            int totems,
            int enderPearls,
            int spareArmorPieces
    ) {}

    public static InventoryCounts scan(Player player) {
        if (player == null) return new InventoryCounts(0, 0, 0, 0, 0, 0, 0, 0);

        int speed = 0;
        int strength = 0;
        int gapples = 0;
        int egapples = 0;
        int xp = 0;
        int totems = 0;
        int pearls = 0;
        int spareArmor = 0;

        // Exclude armor slots so the counters represent spares only.
        NonNullList<ItemStack> inv = player.getInventory().getNonEquipmentItems();
        for (int i = 0; i < inv.size(); i++) {
            ItemStack stack = inv.get(i);
            if (stack.isEmpty()) continue;

            Item item = stack.getItem();

            // These items exclude one another, so a stack matches at most one branch; sizes add up
            // across stacks, e.g. stacks of 16 and 3 pearls give 19.
            if (item == Items.GOLDEN_APPLE) {
                gapples += stack.getCount();
            } else if (item == Items.ENCHANTED_GOLDEN_APPLE) {
                egapples += stack.getCount();
            } else if (item == Items.EXPERIENCE_BOTTLE) {
                xp += stack.getCount();
            } else if (item == Items.TOTEM_OF_UNDYING) {
                totems += stack.getCount();
            } else if (item == Items.ENDER_PEARL) {
                pearls += stack.getCount();
            }

            // Checked outside the item chain, so an item counts as spare armor whenever its
            // equippable slot is head, chest, legs or feet, whatever the item is; hand and other
            // slots are left out.
            Equippable eq = stack.get(DataComponents.EQUIPPABLE);
            if (eq != null) {
                EquipmentSlot slot = eq.slot();
                if (slot == EquipmentSlot.HEAD
                        || slot == EquipmentSlot.CHEST
                        || slot == EquipmentSlot.LEGS
                        || slot == EquipmentSlot.FEET) {
                    spareArmor += stack.getCount();
                }
            }

            if (isPotionItem(item)) {
                PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
                if (potion != null) {
                    Iterable<MobEffectInstance> effects = potion.getAllEffects();
                    // The two checks are independent, so one potion carrying both effects adds its
                    // stack size to both counters; amplifier and duration are ignored.
                    if (containsEffect(effects, MobEffects.SPEED)) speed += stack.getCount();
                    if (containsEffect(effects, MobEffects.STRENGTH)) strength += stack.getCount();
                }
            }
        }

        return new InventoryCounts(speed, strength, gapples, egapples, xp, totems, pearls, spareArmor);
    }

    private static boolean isPotionItem(Item item) {
        return item == Items.POTION
                || item == Items.SPLASH_POTION
                || item == Items.LINGERING_POTION;
    }

    /**
     * Matches by equality of effect holders and returns on the first hit; null entries are passed
     * over.
     */
    private static boolean containsEffect(Iterable<MobEffectInstance> effects, Holder<MobEffect> target) {
        for (MobEffectInstance e : effects) {
            if (e == null) continue;
            if (e.getEffect().equals(target)) return true;
        }
        return false;
    }
}
