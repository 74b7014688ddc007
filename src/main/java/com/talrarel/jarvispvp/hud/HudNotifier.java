/*
 * Contract for showing alerts on the HUD; clearSidebar defaults to doing nothing.
 */
package com.talrarel.jarvispvp.hud;

import com.talrarel.jarvispvp.config.JarvisConfig;

import net.minecraft.network.chat.Component;

public interface HudNotifier {
    void notifyAlert(Component message, JarvisConfig cfg);

    default void clearSidebar() { }
}
