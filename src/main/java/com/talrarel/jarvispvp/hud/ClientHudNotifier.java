/*
 * Sends an alert to the local player's HUD through up to two channels picked by config flags: the
 * action bar and the centred fading overlay. A missing player, config or message stops it.
 */
package com.talrarel.jarvispvp.hud;

import com.talrarel.jarvispvp.config.JarvisConfig;
import com.talrarel.jarvispvp.render.HudAlertOverlayRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class ClientHudNotifier implements HudNotifier {

    @Override
    public void notifyAlert(Component msg, JarvisConfig cfg) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) return;
        if (cfg == null) return;
        if (msg == null) return;

        // The flags are checked on their own, so with both on the same message shows in both
        // places.
        if (cfg.hudActionbar) {
            client.player.sendOverlayMessage(msg);
        }
        if (cfg.hudTitleSubtitle) {
            HudAlertOverlayRenderer.show(msg);
        }
    }
}
