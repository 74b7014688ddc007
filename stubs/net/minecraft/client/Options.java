// Stand-in for Minecraft's Options (not the real game).
package net.minecraft.client;

public class Options {
    public String languageCode = "en_us";
}
