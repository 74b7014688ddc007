// Stand-in for Minecraft's GuiGraphicsExtractor (not the real renderer): prints each fill and each
// text drawn, with its position after the pose's transform and its ARGB colour.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Minecraft minecraft;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Corners print as given; the game swaps them when x0 > x1 or y0 > y1.
     */
    public void fill(int x0, int y0, int x1, int y1, int argb) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        Main.out.printf("fill %d %d %d %d #%08X%n", Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), argb);
    }

    /**
     * Font and shadow are ignored here, so a null font still prints.
     */
    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        // As in the game, a fully transparent colour draws nothing.
        if ((argb >>> 24) == 0) return;
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        Main.out.printf("text \"%s\" %d %d #%08X%n", text, Math.round(p.x), Math.round(p.y), argb);
    }

    public void text(Font font, String text, int x, int y, int argb) {
        text(font, text, x, y, argb, true);
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        text(font, text.getString(), x, y, argb, shadow);
    }

    public void centeredText(Font font, Component text, int x, int y, int argb) {
        text(font, text, x - font.width(text) / 2, y, argb, true);
    }
}
