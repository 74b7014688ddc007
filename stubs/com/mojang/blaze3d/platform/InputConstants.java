// Stand-in for Minecraft's InputConstants (not the real game); GLFW key codes as in 26.1.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_H = 72;
    public static final int KEY_O = 79;

    private InputConstants() {}

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
