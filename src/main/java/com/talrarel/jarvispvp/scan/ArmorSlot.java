/*
 * Four worn armor pieces; their declaration order sets the iteration order and who wins ties.
 */
package com.talrarel.jarvispvp.scan;

public enum ArmorSlot {
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS
}
