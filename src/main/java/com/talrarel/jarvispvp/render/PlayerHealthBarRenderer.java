/*
 * Registers itself as a HUD element when constructed. Each frame, render reads the shared config,
 * walks the level's renderable entities and filters them by target mode, distance and, optionally,
 * line of sight. It projects a point above each remaining entity's head to the screen and draws a
 * vertical health bar there. Separately, it draws a name and health panel for the living entity
 * under the crosshair when that entity is within its own range. Nothing is kept between frames.
 */
package com.talrarel.jarvispvp.render;

import com.talrarel.jarvispvp.JarvisPvpClient;
import com.talrarel.jarvispvp.config.HealthBarTargetMode;
import com.talrarel.jarvispvp.config.JarvisConfig;

import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Draws a vertical health bar beside each selected living entity near the player, and the
 * crosshair panel (name and health of the living entity under the crosshair).
 */
public final class PlayerHealthBarRenderer {

    public PlayerHealthBarRenderer() {
        // Each construction adds another element, so each instance draws its own set of bars.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(JarvisPvpClient.MOD_ID, "player_health_bar"),
                this::render);
    }

    public void render(GuiGraphicsExtractor ctx, DeltaTracker tickCounter) {
        if (ctx == null || tickCounter == null) return;
        JarvisConfig cfg = JarvisPvpClient.CONFIG;
        // enabled is the mod-wide switch and healthBarEnabled covers both the bars and the
        // crosshair panel.
        if (cfg == null || !cfg.enabled || !cfg.healthBarEnabled) return;

        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null || client.level == null) return;

        // The partial tick lets getPosition interpolate between ticks so bars move smoothly with
        // their entity.
        float partial = tickCounter.getGameTimeDeltaPartialTick(true);
        for (Entity entity : client.level.entitiesForRendering()) {
            // Skips the player, non-living entities and dead ones.
            if (entity == client.player || !(entity instanceof LivingEntity living) || !living.isAlive()) continue;
            if (!isTarget(cfg.healthBarTargets, living)) continue;
            float distance = client.player.distanceTo(living);
            if (distance > cfg.healthBarMaxDistance) continue;
            // When healthBarIgnoreVisibility is set, bars show through walls.
            if (!cfg.healthBarIgnoreVisibility && !client.player.hasLineOfSight(living)) continue;
            drawBar(ctx, client, cfg, living, distance, partial);
        }

        // Ignores healthBarTargets, healthBarMaxDistance and line of sight, using only its own
        // range.
        if (cfg.healthBarInvisibleCrosshairEnabled
                && client.crosshairPickEntity instanceof LivingEntity target
                && client.player.distanceTo(target) <= cfg.healthBarInvisibleCrosshairRange) {
            drawPanel(ctx, client.font, cfg, target);
        }
    }

    private static boolean isTarget(HealthBarTargetMode mode, LivingEntity entity) {
        // The switch has no default, so an added HealthBarTargetMode constant fails to compile
        // here until it gets a case.
        return switch (mode) {
            case ALL -> true;
            case PLAYERS -> entity instanceof Player;
            case MOBS -> entity instanceof Enemy;
            case ANIMALS -> entity instanceof Animal;
        };
    }

    private static void drawBar(GuiGraphicsExtractor ctx, Minecraft client, JarvisConfig cfg,
                                LivingEntity entity, float distance, float partial) {
        // Punto encima de la cabeza, elevado por healthBarYOffset bloques
        Vec3 top = entity.getPosition(partial).add(0, entity.getBbHeight() + cfg.healthBarYOffset, 0);

        // A point behind the camera would project mirrored onto the screen, so it is skipped.
        Vec3 cam = client.gameRenderer.getMainCamera().position();
        Vector3f forward = client.gameRenderer.getMainCamera().forwardVector();
        Vec3 d = top.subtract(cam);
        // A non-positive dot product of the camera-to-point vector with the view direction means
        // the point is behind or level with the camera plane. Forced rendering cannot bring it
        // back.
        if (d.x * forward.x + d.y * forward.y + d.z * forward.z <= 0) return;

        Vec3 ndc = client.gameRenderer.projectPointToScreen(top);
        boolean onScreen = Math.abs(ndc.x) <= 1 && Math.abs(ndc.y) <= 1;
        // Coordinates within -1..1 are on screen. healthBarDebugForceRender draws off-screen bars
        // too, at positions past the edges.
        if (!onScreen && !cfg.healthBarDebugForceRender) return;

        // Maps -1..1 to 0..guiWidth, so ndc.x 0 lands at the centre. y is flipped because screen y
        // grows downward: ndc.y 1 maps to 0.
        int sx = (int) Math.round((ndc.x + 1) / 2 * ctx.guiWidth());
        int sy = (int) Math.round((1 - ndc.y) / 2 * ctx.guiHeight());

        // A scale of 200 draws the bar at twice its configured size.
        float scale = cfg.healthBarScalePercent / 100.0f;
        // A 3 x 25 bar at 200% becomes 6 x 50. Math.max keeps at least 1 px at tiny scales.
        int w = Math.max(1, Math.round(cfg.healthBarWidth * scale));
        int h = Math.max(1, Math.round(cfg.healthBarHeight * scale));

        float alpha = 1.0f;
        if (cfg.healthBarFadeWithDistance && cfg.healthBarMaxDistance > 0) {
            // Linear fade, with the guard above avoiding division by zero: 16 blocks away with a
            // maximum of 32 gives alpha 0.5 and a = 127.
            alpha = Mth.clamp(1.0f - distance / cfg.healthBarMaxDistance, 0.0f, 1.0f);
        }
        if (alpha <= 0.01f) return;
        int a = Mth.clamp((int) (alpha * 255.0f), 0, 255);

        // A maximum health of 0 or less counts as empty.
        float frac = entity.getMaxHealth() <= 0 ? 0 : Mth.clamp(entity.getHealth() / entity.getMaxHealth(), 0.0f, 1.0f);
        // For example, 10 of 20 health with h 50 gives frac 0.5 and 25 filled pixels.
        int filled = Math.round(h * frac);
        // Green needs more than half, so exactly 0.5 is yellow; 0.25 or less is red.
        int color = frac > 0.5f ? 0x00FF00 : (frac > 0.25f ? 0xFFFF00 : 0xFF0000);

        // Barra vertical: fondo y relleno desde abajo, con la base en el punto proyectado
        int x0 = sx - w / 2;
        int y0 = sy - h;
        // The black background is 1 px larger on each side, at two thirds of the bar's alpha: a
        // 255 gives 170, printed as #AA000000.
        ctx.fill(x0 - 1, y0 - 1, x0 + w + 1, sy + 1, ((a * 2 / 3) << 24));
        // The fill grows upward from the projected point sy.
        if (filled > 0) ctx.fill(x0, sy - filled, x0 + w, sy, (a << 24) | color);
    }

    private static void drawPanel(GuiGraphicsExtractor ctx, Font font, JarvisConfig cfg, LivingEntity target) {
        String name = target.getDisplayName().getString();
        // Locale.ROOT keeps the digits the same in every game language. %.0f rounds, so 9.6 shows
        // as 10.
        String health = String.format(Locale.ROOT, "%.0f / %.0f", target.getHealth(), target.getMaxHealth());
        // 4 px of padding on each side of the wider line.
        int w = Math.max(font.width(name), font.width(health)) + 8;
        int h = font.lineHeight * 2 + 6;

        int cx = ctx.guiWidth() / 2;
        // On the right, the left edge sits offset px right of the centre. On the left, the right
        // edge sits offset px left of it: centre 213, offset 6 and width 50 give 219 or 157.
        int x = cfg.healthBarSideRight ? cx + cfg.healthBarSideOffset : cx - cfg.healthBarSideOffset - w;
        int y = ctx.guiHeight() / 2 - h / 2;

        ctx.fill(x, y, x + w, y + h, 0x90000000);
        ctx.text(font, name, x + 4, y + 3, 0xFFFFFFFF, true);
        ctx.text(font, health, x + 4, y + 3 + font.lineHeight, 0xFFFF5555, true);
    }
}
