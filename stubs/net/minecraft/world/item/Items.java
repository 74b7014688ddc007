// Stand-in for Minecraft's Items (not the real game): the items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item POTION = register("potion");
    public static final Item SPLASH_POTION = register("splash_potion");
    public static final Item LINGERING_POTION = register("lingering_potion");

    private Items() {}

    /**
     * Registers a bare Item, without the properties, such as stack size, that the game's items
     * carry.
     */
    private static Item register(String id) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(id), new Item());
    }
}
