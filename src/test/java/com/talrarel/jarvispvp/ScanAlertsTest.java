/*
 * Runs alert scenarios end to end: config file handling, health, armour and held-item wear,
 * missing consumables, death and respawn, mute, the HUD text and the voice language. Each test
 * checks the exact sound, action bar and text lines the run printed.
 */
package com.talrarel.jarvispvp;

import static com.talrarel.jarvispvp.Game.count;
import static com.talrarel.jarvispvp.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The scan alerts, each started from the stand-in client as a player would. */
class ScanAlertsTest {
    @TempDir
    Path dir;

    @Test
    void startCreatesDefaultsAndReplacesAnUnreadableFile() throws Exception {
        // Quitting without joining still writes the defaults.
        run(dir, "quit");
        assertTrue(Game.savedConfig(dir).contains("\"scanIntervalTicks\": 8"));

        Game.config(dir, "{ not json");
        // The unreadable file is replaced by defaults rather than kept.
        run(dir, "quit");
        String saved = Game.savedConfig(dir);
        assertTrue(saved.contains("\"enabled\": true") && !saved.contains("not json"), saved);
    }

    @Test
    void healthCrossingCriticalPlaysClipAndShowsText() throws Exception {
        // The 300 ms sleep lets the text finish fading in, hence full alpha.
        List<String> out = run(dir, "join", "health 20", "tick 8", "health 3", "tick 8", "sleep 300", "frame");
        assertTrue(out.contains("sound jarvispvp:en/crit_health 1.15"), out::toString);
        assertTrue(out.stream().anyMatch(l -> l.startsWith("text \"Health critical\"") && l.endsWith("#FFFFFFFF")), out::toString);
    }

    @Test
    void armourWearStepsDownAndNamesThePiece() throws Exception {
        // The armour cooldown is zeroed so each step down is heard.
        Game.config(dir, "{\"hudActionbar\": true, \"cdArmorLowSec\": 0}");
        List<String> out = run(dir, "join",
                "equip head diamond_helmet 363 0", "equip chest diamond_chestplate 528 0",
                "equip legs diamond_leggings 495 0", "equip feet diamond_boots 429 0", "tick 8",
                "equip chest diamond_chestplate 528 500", "tick 8",
                "equip chest diamond_chestplate 528 510", "tick 8",
                // All armour off, then another worn chestplate: judged on its own uses.
                "equip head none", "equip chest none", "equip legs none", "equip feet none", "tick 8",
                "equip chest diamond_chestplate 528 488", "tick 8");
        assertEquals(List.of("joined",
                "sound jarvispvp:en/armor_70 0.85",
                "actionbar Chestplate durability low", "sound jarvispvp:en/danger_armor 0.95",
                "actionbar Chestplate about to break!", "sound jarvispvp:en/crit_chest 1.15",
                "actionbar Chestplate durability low", "sound jarvispvp:en/danger_armor 0.95"), out);
    }

    @Test
    void heldToolWearNamesTheItemTypeFromItsRegistryPath() throws Exception {
        Game.config(dir, "{\"hudActionbar\": true}");
        // The type comes from the registry path: netherite_sword is a sword, and an unknown path
        // falls back to GENERIC. Sword 2031 - 2025 = 6 left is critical; the gadget's 20 left is
        // low.
        List<String> out = run(dir, "join", "equip mainhand netherite_sword 2031 2025",
                "equip offhand othermod:odd_gadget 100 80", "tick 8");
        assertEquals(List.of("joined",
                "actionbar Sword about to break!", "sound jarvispvp:en/sword_crit 0.95",
                "actionbar Item durability low", "sound jarvispvp:en/generic_low 0.95"), out);
    }

    @Test
    void consumablesAtZeroAlertUpToThePerScanCap() throws Exception {
        Game.config(dir, "{\"alertTotems\": true, \"alertGapples\": true, \"alertPearls\": true, \"alertXp\": true}");
        List<String> out = run(dir, "join", "give ender_pearl 16", "tick 8", "tick 8");
        // Pearls are carried, so only three are missing. The second scan repeats none of them.
        assertEquals(List.of("joined",
                "sound jarvispvp:en/no_totems 0.95", "sound jarvispvp:en/no_apples 0.95",
                "sound jarvispvp:en/no_xp 0.95"), out);
    }

    @Test
    void deathAndRespawnAreReportedEvenWithTheModOff() throws Exception {
        Game.config(dir, "{\"enabled\": false, \"hudActionbar\": true}");
        // With the mod off, death and respawn still stop sounds, show the action bar and play
        // their clips.
        List<String> out = run(dir, "join", "tick", "die", "tick", "respawn", "tick");
        assertEquals(List.of("joined",
                "sound stop all", "actionbar Systems offline", "sound jarvispvp:en/death 1.15",
                "sound stop all", "actionbar Systems online", "sound jarvispvp:en/respawn 1.15"), out);
    }

    @Test
    void modSwitchedOffScansAndDrawsNothing() throws Exception {
        Game.config(dir, "{\"enabled\": false, \"combatBossBarEnabled\": true, \"healthBarTargets\": \"ALL\","
                + " \"alertTotems\": true, \"hudActionbar\": true}");
        // Every trigger at once, yet nothing is printed past "joined".
        List<String> out = run(dir, "join", "health 20", "tick 8", "health 3",
                "equip mainhand diamond_pickaxe 1561 1555", "spawn 7 player 0 64 5 10 20", "aim 7",
                "attack 7", "crit 7", "tick 8", "frame");
        assertEquals(List.of("joined"), out);
    }

    @Test
    void muteKeyFlipsAndSavesMutedAndSilencesAlerts() throws Exception {
        Game.config(dir, "{\"hudActionbar\": true}");
        List<String> out = run(dir, "join", "health 20", "tick 8", "key H", "health 3", "tick 8");
        // The mute confirmation plays, and the later critical alert keeps its action bar text but
        // loses its sound.
        assertEquals(List.of("joined", "sound jarvispvp:en/voice_alerts_off 1.00", "actionbar Health critical"), out);
        assertTrue(Game.savedConfig(dir).contains("\"muted\": true"));

        // A new run reads muted true from the file, so H now unmutes.
        assertEquals(List.of("sound jarvispvp:en/voice_alerts_on 1.00"), run(dir, "key H"));
        assertTrue(Game.savedConfig(dir).contains("\"muted\": false"));
    }

    @Test
    void hudTextFadesInAsTitleAndShowsInTheActionBar() throws Exception {
        Game.config(dir, "{\"hudActionbar\": true, \"hudTitleSubtitle\": true}");
        // One frame at about 20 ms, mid fade-in, and one at about 320 ms.
        List<String> out = run(dir, "join", "health 20", "tick 8", "health 3", "tick 8", "sleep 20", "frame", "sleep 300", "frame");
        assertEquals("actionbar Health critical", out.get(1));
        // "Health critical" is 15 characters, 90 px wide, centred at 213.5, 18 px below the centre.
        List<String> texts = out.stream().filter(l -> l.startsWith("text ")).toList();
        assertEquals(2, texts.size(), out::toString);
        // The alpha pair must differ from FF, so the first frame is still fading in.
        assertTrue(texts.get(0).matches("text \"Health critical\" 169 138 #(?!FF)[0-9A-F]{2}FFFFFF"), texts.get(0));
        assertEquals("text \"Health critical\" 169 138 #FFFFFFFF", texts.get(1));
    }

    @Test
    void voiceFollowsTheGameLanguage() throws Exception {
        Game.config(dir, "{\"hudActionbar\": true}");
        List<String> out = run(dir, "lang es_es", "join", "health 20", "tick 8", "health 3", "tick 8");
        // Both the action bar text and the clip follow es_es.
        assertEquals(List.of("joined", "actionbar Salud crítica", "sound jarvispvp:es/crit_health 1.15"), out);
    }

    @Test
    void joiningAnotherServerDoesNotCompareWithThePreviousOne() throws Exception {
        // Leaving clears the stored health, so 3 on the new server is not compared with 20 and no
        // crossing plays.
        List<String> out = run(dir, "join", "health 20", "tick 8", "leave", "join", "health 3", "tick 8");
        assertEquals(0, count(out, "sound"), out::toString);
    }
}
