// Stand-in for Minecraft's DataComponentType (not the real game).
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
