package com.talrarel.jarvispvp.scan;

import java.util.Locale;

/**
 * Kind of breakable item held in a hand. The id is the lower-case name; AlertManager builds the
 * clip ids (id + "_low", id + "_crit") and the cooldown keys from it.
 */
public enum BreakableItemType {
    NONE,
    GENERIC,
    PICKAXE,
    AXE,
    SHOVEL,
    HOE,
    SWORD,
    BOW,
    CROSSBOW,
    TRIDENT,
    SHIELD,
    FISHING_ROD,
    SHEARS,
    FLINT_AND_STEEL,
    BRUSH,
    MACE,
    CARROT_STICK,
    WARPED_STICK;

    public final String id = name().toLowerCase(Locale.ROOT);
}
