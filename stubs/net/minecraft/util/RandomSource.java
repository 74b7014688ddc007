// Stand-in for Minecraft's RandomSource (not the real game).
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() {
        return new RandomSource() {};
    }
}
