package com.talrarel.jarvispvp.scan;

import net.minecraft.world.item.ItemStack;

public final class DurabilityUtil {
    private DurabilityUtil() { }

    /**
     * Estimated "usos restantes" according to durability:
     * usesLeft = maxDamage - damageValue.
     * If item is not damageable, returns Integer.MAX_VALUE.
     */
    public static int usesLeft(ItemStack stack) {
        // Null and empty stacks share the unbreakable sentinel so minimum-taking callers skip
        // them.
        if (stack == null || stack.isEmpty()) return Integer.MAX_VALUE;
        if (!stack.isDamageableItem()) return Integer.MAX_VALUE;

        int max = stack.getMaxDamage();
        int dmg = stack.getDamageValue();
        int left = max - dmg;

        // Result is kept within 0..max.
        if (left < 0) left = 0;
        if (left > max) left = max;
        return left;
    }
}
