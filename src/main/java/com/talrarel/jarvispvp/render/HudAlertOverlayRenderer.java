/*
 * Shows one message at a time centred on screen: a 200 ms fade-in, a 2.2 s hold, then a 400 ms
 * fade-out. show stores a copy of the message and the current time in static state. render works
 * out alpha each frame from the time since then, so a newer message replaces the current one and
 * restarts the timing.
 */
package com.talrarel.jarvispvp.render;

import com.talrarel.jarvispvp.JarvisPvpClient;
import com.talrarel.jarvispvp.config.JarvisConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2fStack;

public final class HudAlertOverlayRenderer {

    // HUD: mensajes informativos breves (<= 3s).
    private static final long FADE_IN_MS = 200L;
    private static final long HOLD_MS = 2200L;
    private static final long FADE_OUT_MS = 400L;
    private static final long TOTAL_MS = FADE_IN_MS + HOLD_MS + FADE_OUT_MS; // 2.8s

    private static Component currentMessage = Component.empty();
    private static long shownAtMs = 0L;

    private HudAlertOverlayRenderer() {}

    public static void show(Component message) {
        if (message == null) return;
        // Blank text is ignored, so a blank message never cuts off one that is already showing.
        if (message.getString().isBlank()) return;

        currentMessage = message.copy();
        shownAtMs = System.currentTimeMillis();
    }

    public static void render(GuiGraphicsExtractor ctx, DeltaTracker tickCounter) {
        if (ctx == null || tickCounter == null) return;
        JarvisConfig cfg = JarvisPvpClient.CONFIG;
        if (cfg == null || !cfg.enabled || !cfg.hudTitleSubtitle) return;

        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null || client.level == null) return;

        long now = System.currentTimeMillis();
        long elapsed = now - shownAtMs;
        // A shownAtMs of 0 means nothing has been shown. A negative elapsed time, or one of 2800
        // ms or more, also hides the message.
        if (shownAtMs <= 0L || elapsed < 0L || elapsed >= TOTAL_MS) return;

        float alpha = computeAlpha(elapsed);
        if (alpha <= 0.01f) return;

        Font font = client.font;
        int sw = ctx.guiWidth();
        int sh = ctx.guiHeight();

        float cx = sw / 2.0f;
        // hudMessageYOffset moves the message from the vertical centre; positive values move it
        // down.
        float cy = sh / 2.0f + cfg.hudMessageYOffset;

        int tw = font.width(currentMessage);

        int aByte = Mth.clamp((int) (alpha * 255.0f), 0, 255);
        int col = (aByte << 24) | 0xFFFFFF;

        Matrix3x2fStack matrices = ctx.pose();
        matrices.pushMatrix();
        matrices.translate(cx, cy);

        int dx = -Math.round(tw / 2.0f);
        ctx.text(font, currentMessage, dx, 0, col, true);

        matrices.popMatrix();
    }

    private static float computeAlpha(long elapsedMs) {
        if (elapsedMs <= FADE_IN_MS) {
            // Example: 100 ms gives 0.5, and 2600 ms is 200 ms into the fade-out, which also gives
            // 0.5.
            return (float) elapsedMs / FADE_IN_MS;
        } else if (elapsedMs <= FADE_IN_MS + HOLD_MS) {
            return 1.0f;
        } else {
            long fadeElapsed = elapsedMs - FADE_IN_MS - HOLD_MS;
            return 1.0f - ((float) fadeElapsed / FADE_OUT_MS);
        }
    }
}
