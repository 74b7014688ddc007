/*
 * Checks three groups of scan helpers on hand-built inputs: StatusComposer formatting a
 * ScanSnapshot as one status line, ScanSnapshot's minimum-uses lookups over armour and hands, and
 * ArmorCalculator reading durability from a RemotePlayer's equipped stacks.
 */
package com.talrarel.jarvispvp.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The public scan helpers that nothing in the mod calls yet. */
class ScanHelpersTest {
    /**
     * Keeps every other field fixed (80, then 1 to 5 as the status line shows) and both breakable
     * types NONE, so the tests vary only the six slot values.
     */
    private static ScanSnapshot snapshot(int helmet, int chest, int legs, int boots, int main, int off) {
        return new ScanSnapshot(80, 100, 1, 2, 3, 0, 0, 4, 5, helmet, chest, legs, boots,
                BreakableItemType.NONE, BreakableItemType.NONE, main, off);
    }

    /**
     * Uses left comes out as max - damage and percent as its share of max: worn(200, 100) gives
     * 100 and 50.
     */
    private static ItemStack worn(int max, int damage) {
        ItemStack stack = new ItemStack(new Item(), 1);
        stack.set(DataComponents.MAX_DAMAGE, max);
        stack.set(DataComponents.DAMAGE, damage);
        return stack;
    }

    @Test
    void statusLineListsArmourAndConsumables() {
        assertEquals("Armadura 80% | Speed 1 | Strength 2 | Gapples 3 | XP 4 | Totems 5",
                StatusComposer.composeStatusLine(snapshot(1, 1, 1, 1, 1, 1)));
        // A null snapshot gives an empty line, not an exception.
        assertEquals("", StatusComposer.composeStatusLine(null));
    }

    @Test
    void snapshotMinimaSkipTheSentinelAndBreakTiesTowardTheHelmet() {
        int none = Integer.MAX_VALUE;
        // Helmet and boots tie at 40 and the helmet wins; Integer.MAX_VALUE marks a slot to skip,
        // leaving main-hand 9 as the hand minimum.
        ScanSnapshot tie = snapshot(40, none, 70, 40, 9, none);
        assertEquals(40, tie.minArmorUsesLeft());
        assertEquals(ArmorSlot.HELMET, tie.minArmorSlot());
        assertEquals(9, tie.minHandUsesLeft());

        // An empty snapshot reports -1 for both minima and a null slot, not the sentinel.
        ScanSnapshot empty = ScanSnapshot.empty();
        assertEquals(-1, empty.minArmorUsesLeft());
        assertNull(empty.minArmorSlot());
        assertEquals(-1, empty.minHandUsesLeft());
    }

    @Test
    void armourFiguresPerPiecePoolAndMinimum() {
        RemotePlayer player = new RemotePlayer(2);
        player.setItemSlot(EquipmentSlot.CHEST, worn(200, 100));
        player.setItemSlot(EquipmentSlot.LEGS, worn(300, 0));
        // The pearl has no durability: the boots read 0% and the sentinel, and add nothing to the
        // pool.
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.ENDER_PEARL, 1));

        // Pooled: 400 of 500 left, not the 75 that averaging 50 and 100 would give.
        assertEquals(80, ArmorCalculator.computeOverallArmorPercent(player));
        assertEquals(Map.of(ArmorSlot.HELMET, 0, ArmorSlot.CHESTPLATE, 50, ArmorSlot.LEGGINGS, 100, ArmorSlot.BOOTS, 0),
                ArmorCalculator.computePieceDurability(player));
        int none = Integer.MAX_VALUE;
        assertEquals(Map.of(ArmorSlot.HELMET, none, ArmorSlot.CHESTPLATE, 100, ArmorSlot.LEGGINGS, 300, ArmorSlot.BOOTS, none),
                ArmorCalculator.computePieceUsesLeft(player));
        assertEquals(100, ArmorCalculator.computeMinArmorUsesLeft(player));
        assertEquals(ArmorSlot.CHESTPLATE, ArmorCalculator.computeMinArmorUsesSlot(player));

        RemotePlayer bare = new RemotePlayer(3);
        assertEquals(0, ArmorCalculator.computeOverallArmorPercent(bare));
        assertEquals(-1, ArmorCalculator.computeMinArmorUsesLeft(bare));
        assertNull(ArmorCalculator.computeMinArmorUsesSlot(bare));
    }
}
