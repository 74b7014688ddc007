/*
 * Config options for which entity groups get health bars.
 */
package com.talrarel.jarvispvp.config;

public enum HealthBarTargetMode {
    ALL,
    PLAYERS,
    MOBS,
    ANIMALS
}
