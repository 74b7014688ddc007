/*
 * Draws one red "critical" label that fades and rises above the screen centre, for the newest crit
 * held in CritIndicatorManager. Each frame prunes expired bursts from the shared manager, then
 * picks the latest burst across all entities. That burst's timestamps set the label's opacity and
 * lift, so the label disappears once the burst expires.
 */
package com.talrarel.jarvispvp.render;

import com.talrarel.jarvispvp.JarvisPvpClient;
import com.talrarel.jarvispvp.config.JarvisConfig;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2fStack;

public final class CritHudOverlayRenderer {

    private CritHudOverlayRenderer() {}

    /**
     * Uses the Spanish label when the language code starts with "es", and the English one
     * otherwise, including when options are unavailable.
     */
    private static Component criticalText(Minecraft client) {
        String code = "en_us";
        if (client != null && client.options != null && client.options.languageCode != null) {
            code = client.options.languageCode.toLowerCase(Locale.ROOT);
        }
        return Component.literal(code.startsWith("es") ? "CRITICO" : "CRITICAL");
    }

    public static void render(GuiGraphicsExtractor ctx, DeltaTracker tickCounter) {
        if (ctx == null || tickCounter == null) return;
        JarvisConfig cfg = JarvisPvpClient.CONFIG;
        if (cfg == null) return;
        if (!cfg.enabled) return;
        if (!cfg.critIndicatorEnabled) return;

        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null || client.level == null) return;

        long now = System.currentTimeMillis();

        // Limpieza (mantiene estructura acotada)
        CritIndicatorManager.INSTANCE.cleanup(now);

        // Muestra SOLO el crítico más reciente (último ataque)
        CritIndicatorManager.Burst newest = null;
        // Only the last burst of each entity is compared, because registerCrit appends new bursts
        // at the end. The largest lastMs wins, and the earlier-seen burst is kept on ties.
        for (Int2ObjectMap.Entry<List<CritIndicatorManager.Burst>> e : CritIndicatorManager.INSTANCE.entries()) {
            List<CritIndicatorManager.Burst> list = e.getValue();
            if (list == null || list.isEmpty()) continue;
            CritIndicatorManager.Burst b = list.get(list.size() - 1); // más reciente de esa entidad
            if (newest == null || b.lastMs > newest.lastMs) newest = b;
        }
        if (newest == null) return;

        float a = CritIndicatorManager.computeAlpha(now, newest);
        // An alpha at or below 0.01 gives an alpha byte of at most 2, so the frame is skipped.
        if (a <= 0.01f) return;

        // Subida del texto, convertida de bloques a píxeles
        float riseBlocks = CritIndicatorManager.computeRise(now, newest);
        // At 55 pixels per block, the full 0.45-block rise becomes about 24.75 pixels.
        float risePx = riseBlocks * 55.0f;

        Font font = client.font;
        Component text = criticalText(client);

        // Example: 150 percent gives a scale of 1.5, and 10 percent is clamped to 0.25.
        float scale = Mth.clamp(cfg.critIndicatorScalePercent / 100.0f, 0.25f, 4.0f);

        // Centro de pantalla
        int sw = ctx.guiWidth();
        int sh = ctx.guiHeight();
        float cx = sw / 2.0f;
        float cy = sh / 2.0f;

        // Justo encima del centro de pantalla
        float y0 = (cy - 18.0f);

        // Alpha global
        int aByte = Mth.clamp((int) (a * 255.0f), 0, 255);
        // Color "CRITICAL" (rojo)
        int col = (aByte << 24) | 0xFF0000;
        // GUI y grows downward, so subtracting the rise lifts the label from its start 18 pixels
        // above centre.
        y0 -= risePx;

        {
            Matrix3x2fStack matrices = ctx.pose();
            // The push/pop pair limits the translate and scale to this label, so later HUD drawing
            // is unaffected.
            matrices.pushMatrix();
            matrices.translate(cx, y0);
            matrices.scale(scale, scale);
            int w = font.width(text);
            // Offsets by half the unscaled width after scaling, so the text stays centred on cx at
            // any scale.
            int mdx = -Math.round(w / 2.0f);
            // Colour is ARGB red with the faded alpha in the top byte; for example, alpha 0.5
            // gives 127 << 24 | 0xFF0000.
            ctx.text(font, text, mdx, 0, col, true);
            matrices.popMatrix();
        }
    }
}
