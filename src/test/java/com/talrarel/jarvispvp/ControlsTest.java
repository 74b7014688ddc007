/*
 * Drives the settings screen from the config key, the Mod Menu button and clicks and typing on its
 * widgets, then checks what is shown, saved and applied.
 */
package com.talrarel.jarvispvp;

import static com.talrarel.jarvispvp.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config key, Mod Menu's config button and the settings screen. */
class ControlsTest {
    @TempDir
    Path dir;

    @Test
    void configKeyOpensTheScreenInAWorldOnly() throws Exception {
        // The first key press, before joining, opens nothing.
        List<String> out = run(dir, "key O", "join", "key O", "esc");
        assertEquals(List.of("joined", "screen JarvisPvP settings", "screen none"), out);
    }

    @Test
    void modMenuButtonOpensTheScreenOverItsOwn() throws Exception {
        List<String> out = run(dir, "modmenu", "screen", "esc");
        assertEquals(List.of("screen Mods", "screen JarvisPvP settings", "screen JarvisPvP settings"), out.subList(0, 3));
        // The screen command lists widgets by index; widget 0 is the first field's button.
        assertTrue(out.contains("[0] button enabled: true"), out::toString);
        // Esc returns to the Mods screen, the parent passed in.
        assertEquals("screen Mods", out.get(out.size() - 1));
    }

    @Test
    void doneSavesBooleanEnumAndNumberAndTheChangeAppliesAtOnce() throws Exception {
        // Widget indices follow init: the page's field controls first, then "<", Done and ">".
        List<String> out = run(dir, "join", "health 20", "tick 8", "key O",
                "click 10", // hudActionbar
                "click 9",  // audioLanguage AUTO -> ES
                "click 16", // next page
                "type 6 30", // healthLowPercent
                "click 15", // Done
                "health 5.8", "tick 8");
        // subList(2, 9) skips "joined" and the screen line. 5.8 of 20 is 29%, under the new 30%
        // threshold, and the clip comes in Spanish from the changed language, with no restart.
        assertEquals(List.of("[10] button hudActionbar: true", "[9] button audioLanguage: ES", "[16] button >",
                "[6] edit healthLowPercent = 30", "screen none",
                "actionbar Health low", "sound jarvispvp:es/low_health 0.95"), out.subList(2, 9));
        // The file onClose wrote through JarvisConfigIO.save.
        String saved = Game.savedConfig(dir);
        assertTrue(saved.contains("\"hudActionbar\": true") && saved.contains("\"audioLanguage\": \"ES\"")
                && saved.contains("\"healthLowPercent\": 30"), saved);
    }

    @Test
    void numberThatDoesNotParseKeepsTheOldValue() throws Exception {
        // Box 3 on the second page is scanIntervalTicks. "abc" fails to parse, so the default 8 is
        // saved.
        run(dir, "join", "key O", "click 16", "type 3 abc", "esc");
        assertTrue(Game.savedConfig(dir).contains("\"scanIntervalTicks\": 8"));
    }
}
