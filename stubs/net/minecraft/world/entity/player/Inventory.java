// Stand-in for Minecraft's Inventory (not the real game): the 36 main slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);

    public NonNullList<ItemStack> getNonEquipmentItems() {
        return items;
    }

    /**
     * The whole stack goes into the first empty slot, with no merging into matching stacks as
     * Minecraft does.
     */
    public boolean add(ItemStack stack) {
        int free = items.indexOf(ItemStack.EMPTY);
        if (free < 0) return false;
        items.set(free, stack);
        return true;
    }

    public void clearContent() {
        items.replaceAll(s -> ItemStack.EMPTY);
    }
}
