/*
 * Gives Mod Menu the settings screen by returning JarvisConfigScreen::create as the factory.
 */
package com.talrarel.jarvispvp.config;

import com.talrarel.jarvispvp.integration.JarvisConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class JarvisModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return JarvisConfigScreen::create;
    }
}
