/*
 * Voice clip language options stored in the config.
 */
package com.talrarel.jarvispvp.config;

public enum AudioLanguage {
    AUTO,
    ES,
    EN
}
