/*
 * Enumerates the HUD language choices, where AUTO defers to the client's language.
 */
package com.talrarel.jarvispvp.config;

public enum HudDisplayLanguage {
    AUTO,
    ES,
    EN
}
