// Stand-in for Minecraft's BuiltInRegistries (not the real game).
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>(Identifier.withDefaultNamespace("air"));

    private BuiltInRegistries() {}
}
