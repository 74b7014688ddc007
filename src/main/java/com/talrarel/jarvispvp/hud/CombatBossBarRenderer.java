/*
 * Draws a red "combat mode" bar centred near the top of the screen, but only while
 * setVisible(true) is in force and the config enables it. Visibility is per-instance state that
 * callers toggle, and render checks it again on each frame. The optional pulse comes from
 * wall-clock time, so no animation state is stored.
 */
package com.talrarel.jarvispvp.hud;

import com.talrarel.jarvispvp.JarvisPvpClient;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class CombatBossBarRenderer {

    private boolean visible = false;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) return;

        if (context == null || tickCounter == null) return;
        if (!visible) return;
        if (JarvisPvpClient.CONFIG == null) return;
        if (!JarvisPvpClient.CONFIG.combatBossBarEnabled) return;

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int barWidth = 220;
        int barHeight = 14;
        // Centres the 220-pixel bar. On a 480-wide scaled screen, x is (480 - 220) / 2 = 130, so
        // the bar spans 130 to 350.
        int x = (screenWidth - barWidth) / 2;
        int y = 10;

        // Fondo (discreto)
        context.fill(x - 3, y - 3, x + barWidth + 3, y + barHeight + 3, 0xAA000000);

        // Barra roja (con pulso opcional)
        int redColor = 0xFFFF0000;
        if (JarvisPvpClient.CONFIG.combatBossBarPulse) {
            // Pulso suave (toggle cada ~300ms)
            long time = System.currentTimeMillis();
            // Integer division flips the colour every 300 ms: times 0-299 give 0 (bright red), and
            // 300-599 give 1 (dark red).
            boolean flash = (time / 300L) % 2L == 0L;
            redColor = flash ? 0xFFFF0000 : 0xFF990000;
        }

        context.fill(x, y, x + barWidth, y + barHeight, redColor);

        // Texto (sin fondo extra)
        Component text = Component.translatable("hud.jarvispvp.combat_mode")
            .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
        int textWidth = client.font.width(text);
        int textX = (screenWidth / 2) - (textWidth / 2);
        int textY = y + 3;
        context.text(client.font, text, textX, textY, 0xFFFFFFFF, false);
    }
}
