/*
 * Immutable result of one scan, joining armor and health percentages, inventory counts, and
 * remaining uses per armor piece and per hand. Integer.MAX_VALUE in a uses field stands for no
 * tracked item, and the derived methods turn an all-MAX_VALUE case into -1 or null.
 */
package com.talrarel.jarvispvp.scan;

public record ScanSnapshot(
        int armorPercent,
        int healthPercent,
        int speedPotions,
        int strengthPotions,
        int goldenApples,
        int enchantedGoldenApples,
        int enderPearls,
        int experienceBottles,
        int totems,
        int usesHelmet,
        int usesChestplate,
        int usesLeggings,
        int usesBoots,
        BreakableItemType mainType,
        BreakableItemType offType,
        int usesMainhand,
        int usesOffhand
) {
    /**
     * Baseline before any scan: zero counts, health 100, every uses field MAX_VALUE and both hand
     * types NONE.
     */
    public static ScanSnapshot empty() {
        return new ScanSnapshot(
                0, 100,
                0, 0, 0, 0, 0, 0, 0,
                Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
                BreakableItemType.NONE, BreakableItemType.NONE,
                Integer.MAX_VALUE, Integer.MAX_VALUE
        );
    }

    /**
     * For example, a helmet at 40 with the other three at MAX_VALUE gives 40; all four at
     * MAX_VALUE gives -1.
     */
    public int minArmorUsesLeft() {
        int min = Integer.MAX_VALUE;
        min = Math.min(min, safe(usesHelmet));
        min = Math.min(min, safe(usesChestplate));
        min = Math.min(min, safe(usesLeggings));
        min = Math.min(min, safe(usesBoots));
        return min == Integer.MAX_VALUE ? -1 : min;
    }

    public ArmorSlot minArmorSlot() {
        int h = safe(usesHelmet);
        int c = safe(usesChestplate);
        int l = safe(usesLeggings);
        int b = safe(usesBoots);

        int min = Math.min(Math.min(h, c), Math.min(l, b));
        if (min == Integer.MAX_VALUE) return null;

        // Ties go to the first match in helmet, chestplate, leggings, boots order, e.g. chestplate
        // and boots both at 12 give CHESTPLATE.
        if (min == h) return ArmorSlot.HELMET;
        if (min == c) return ArmorSlot.CHESTPLATE;
        if (min == l) return ArmorSlot.LEGGINGS;
        return ArmorSlot.BOOTS;
    }

    /**
     * Same rule for the two hands: the smaller of the two, or -1 when both are MAX_VALUE.
     */
    public int minHandUsesLeft() {
        int a = safe(usesMainhand);
        int b = safe(usesOffhand);
        int min = Math.min(a, b);
        return min == Integer.MAX_VALUE ? -1 : min;
    }

    private static int safe(int v) {
        return v;
    }
}
