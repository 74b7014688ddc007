/*
 * Registers two key mappings in a shared "jarvispvp" category, with H for mute and O for the
 * config screen as defaults. It polls them at the end of each client tick. Call register before
 * any tick fires, because the tick listener reads the static fields that register assigns.
 */
package com.talrarel.jarvispvp.input;

import com.mojang.blaze3d.platform.InputConstants;
import com.talrarel.jarvispvp.integration.JarvisConfigScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class Keybinds {
    private static final KeyMapping.Category CATEGORY =
        KeyMapping.Category.register(Identifier.fromNamespaceAndPath("jarvispvp", "general"));
    private static KeyMapping muteKey;
    private static KeyMapping configKey;

    private Keybinds() {
    }

    public static void register(Runnable onMuteToggle) {
        muteKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.jarvispvp.mute",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_H,
            CATEGORY
        ));

        configKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.jarvispvp.config",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_O,
            CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Draining consumeClick in a loop runs the callback once for each press queued since
            // the last tick, so no press is dropped.
            while (muteKey.consumeClick()) {
                onMuteToggle.run();
            }

            while (configKey.consumeClick()) {
                openConfig(client);
            }
        });
    }

    private static void openConfig(Minecraft client) {
        if (client == null) return;

        // Solo abrir si estamos en una partida (mundo)
        if (client.level == null || client.player == null) return;

        // Passes the screen open right now, or null when none is, as the config screen's parent.
        client.setScreen(JarvisConfigScreen.create(client.screen));
    }
}
