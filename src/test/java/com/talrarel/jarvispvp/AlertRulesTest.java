/*
 * Each test writes a config into its own temporary game directory, runs a command script through
 * Game.run and compares the printed lines. Most set scanIntervalTicks to 1 and zero the relevant
 * cooldowns, so that only thresholds, re-arming and the per-scan cap decide what plays.
 */
package com.talrarel.jarvispvp;

import static com.talrarel.jarvispvp.Game.count;
import static com.talrarel.jarvispvp.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the alerts rest on: thresholds and re-arming, cooldowns, the per-scan cap. */
class AlertRulesTest {
    @TempDir
    Path dir;

    @Test
    void healthAlertsOncePerCrossingAndReArmsOnlyAboveTheMargin() throws Exception {
        // With cooldowns at 0, a repeated clip can only come from re-arming.
        Game.config(dir, "{\"scanIntervalTicks\": 1, \"cdHealthCriticalSec\": 0, \"cdHealthLowSec\": 0}");
        List<String> out = run(dir, "join", "health 20", "tick",
                "health 7", "tick",   // 35%: low
                "health 3", "tick",   // 15%: critical
                "tick",               // still under: nothing
                "health 4.8", "tick", // 24%: under critical + margin, stays disarmed
                "health 3", "tick",
                "health 6", "tick",   // 30%: re-armed
                "health 3", "tick");
        // Two critical clips only: the drop after 24% is held back, and only the rise to 30%
        // re-arms it.
        assertEquals(List.of("joined", "sound jarvispvp:en/low_health 0.95",
                "sound jarvispvp:en/crit_health 1.15", "sound jarvispvp:en/crit_health 1.15"), out);
    }

    @Test
    void heldItemGoesLowThenCriticalAndReArmsWhenRepaired() throws Exception {
        Game.config(dir, "{\"scanIntervalTicks\": 1, \"cdItemDurabilitySec\": 0}");
        // Each equip gives the item's maximum durability and its damage, so uses left is the
        // difference: 250 - 230 = 20.
        List<String> out = run(dir, "join", "equip mainhand iron_axe 250 0", "tick",
                "equip mainhand iron_axe 250 230", "tick", // 20 left: low
                "equip mainhand iron_axe 250 235", "tick", // 15 left: still low band, nothing
                "equip mainhand iron_axe 250 245", "tick", // 5 left: critical
                "equip mainhand iron_axe 250 0", "tick",   // repaired
                "equip mainhand iron_axe 250 245", "tick",
                "equip mainhand iron_sword 250 235", "tick"); // another type: judged on its own uses
        // The repair re-arms the axe, so the second 5-left reading plays axe_crit again. The sword
        // at 15 left alerts even though the axe at 15 stayed silent.
        assertEquals(List.of("joined", "sound jarvispvp:en/axe_low 0.95",
                "sound jarvispvp:en/axe_crit 0.95", "sound jarvispvp:en/axe_crit 0.95",
                "sound jarvispvp:en/sword_low 0.95"), out);
    }

    @Test
    void itemCooldownIsKeptPerTypeAndHand() throws Exception {
        Game.config(dir, "{\"scanIntervalTicks\": 1}");
        // The item cooldown keeps its configured value here, so exactly two pickaxe alerts prove
        // it is keyed by hand as well as type.
        List<String> out = run(dir, "join", "equip mainhand diamond_pickaxe 1561 1555", "tick",
                "equip mainhand none", "tick",
                "equip mainhand diamond_pickaxe 1561 1555", "tick", // same type and hand: cooling down
                "equip offhand diamond_pickaxe 1561 1555", "tick");  // other hand: its own cooldown
        assertEquals(2, count(out, "sound jarvispvp:en/pickaxe_crit"), out::toString);
    }

    @Test
    void perScanCapIsAtLeastOne() throws Exception {
        Game.config(dir, "{\"maxAlertsPerScan\": 0, \"alertTotems\": true, \"alertPearls\": true}");
        // A cap of 0 still lets one alert through: no totems plays and no pearls does not.
        assertEquals(List.of("joined", "sound jarvispvp:en/no_totems 0.95"), run(dir, "join", "tick 8"));
    }

    @Test
    void forcedVoiceLanguageOverridesTheGameLanguage() throws Exception {
        Game.config(dir, "{\"audioLanguage\": \"EN\", \"alertTotems\": true}");
        // The game language is Spanish, yet the forced EN setting picks the English clip.
        assertEquals(List.of("joined", "sound jarvispvp:en/no_totems 0.95"), run(dir, "lang es_es", "join", "tick 8"));
    }
}
