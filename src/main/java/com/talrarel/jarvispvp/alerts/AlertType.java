/*
 * Names each alert the mod can raise; Cooldowns keys its timers on these constant names.
 */
package com.talrarel.jarvispvp.alerts;

public enum AlertType {
    // Health
    HEALTH_LOW,
    HEALTH_CRITICAL,

    // Armor min-threshold + step alerts
    ARMOR_COMPROMISED,
    ARMOR_LOW,
    ARMOR_CRITICAL,

    ARMOR_FULL,

    ARMOR_STEP,

    // Catastrophic armor
    ARMOR_CAT_HELMET,
    ARMOR_CAT_CHEST,
    ARMOR_CAT_LEGS,
    ARMOR_CAT_BOOTS,
    ARMOR_CATASTROPHIC,

    // Consumables + XP
    TOTEMS_ZERO,
    GAPPLES_ZERO,
    PEARLS_ZERO,
    XP_ZERO,

    DEATH_EVENT,

    ITEM_DURABILITY_LOW,
    ITEM_DURABILITY_CRITICAL
}
