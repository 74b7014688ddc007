// Stand-in for Minecraft's Window (not the real game): an 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public final class Window {
    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
