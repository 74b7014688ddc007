/*
 * Lets Mod Menu open the mod's config screen, built with the parent screen that Mod Menu supplies.
 */
package com.talrarel.jarvispvp.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> JarvisConfigScreen.create(parent);
    }
}
