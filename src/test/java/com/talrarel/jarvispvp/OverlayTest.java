/*
 * Checks the drawn overlays by matching the exact fill and text lines printed for each frame. Each
 * test joins, places entities, attacks or aims, and sleeps between frames where timing matters.
 * Coordinates refer to the GUI size the launched client reports.
 */
package com.talrarel.jarvispvp;

import static com.talrarel.jarvispvp.Game.count;
import static com.talrarel.jarvispvp.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The critical-hit indicator, the combat banner, health bars and the crosshair panel. */
class OverlayTest {
    /**
     * The player stands at the origin, and three entities stand 5 blocks ahead: player 7 with 10
     * of 20 health, zombie 8 at full health, and cow 9 with 4 of 10.
     */
    private static final String TARGETS = "pos 0 64 0 0 0\nspawn 7 player 0 64 5 10 20\nspawn 8 zombie 2 64 5 20 20\nspawn 9 cow -2 64 5 4 10";

    @TempDir
    Path dir;

    @Test
    void ownCriticalHitShowsTheIndicator() throws Exception {
        // Red, centred on x, starting 18 px above the centre (y 102) and rising at most 25 px.
        List<String> out = run(dir, "join", "attack 5", "crit 5", "sleep 50", "frame", "sleep 200", "frame");
        // "joined" plus one text line for each of the two frames.
        assertEquals(3, out.size(), out::toString);
        int first = critY(out.get(1), "CRITICAL", 182);
        int later = critY(out.get(2), "CRITICAL", 182);
        assertTrue(first <= 102 && later >= 77 && later < first, out::toString);
        // In Spanish the word changes and so does its centred x.
        critY(run(dir, "lang es_es", "join", "attack 5", "crit 5", "sleep 50", "frame").get(1), "CRITICO", 186);
    }

    private static int critY(String line, String word, int x) {
        // Any alpha is accepted, but the colour must be red.
        Matcher m = Pattern.compile("text \"" + word + "\" " + x + " (\\d+) #[0-9A-F]{2}FF0000").matcher(line);
        assertTrue(m.matches(), line);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void critOnAnotherEntityOrTooLateShowsNothing() throws Exception {
        // The crit on entity 6 does not match the attacked 5, and 1100 ms exceeds the 1000 ms
        // attack window.
        assertEquals(List.of("joined"), run(dir, "join", "attack 5", "crit 6", "frame"));
        assertEquals(List.of("joined"), run(dir, "join", "attack 5", "sleep 1100", "crit 5", "frame"));
    }

    @Test
    void secondCritWithin200msStacksIntoTheSameBurst() throws Exception {
        // The stacked burst is at least 90 ms old and at full strength; a new one would still be fading in.
        List<String> out = run(dir, "join", "attack 5", "crit 5", "sleep 30", "crit 5", "sleep 60", "frame");
        assertEquals(1, count(out, "text \"CRITICAL\""), out::toString);
        // Full alpha shows the older burst was reused rather than a new one started.
        assertTrue(out.get(1).endsWith("#FFFF0000"), out::toString);
    }

    @Test
    void combatBannerShowsAfterAnAttackForAFewSeconds() throws Exception {
        Game.config(dir, "{\"combatBossBarEnabled\": true}");
        // The second frame, 3100 ms later, prints nothing.
        List<String> out = run(dir, "join", "attack 5", "tick", "frame", "sleep 3100", "tick", "frame");
        // A translucent black background from x 100 to 326 with the red bar inset 3 px and the
        // label on top.
        assertEquals(List.of("joined", "fill 100 7 326 27 #AA000000", "fill 103 10 323 24 #FFFF0000",
                "text \"COMBAT MODE\" 180 13 #FFFFFFFF"), out);

        Game.config(dir, "{\"combatBossBarEnabled\": false}");
        assertEquals(List.of("joined"), run(dir, "join", "attack 5", "tick", "frame"));

        // Pulsing switches shade every 300 ms: frames 100 ms apart over 700 ms see both.
        Game.config(dir, "{\"combatBossBarEnabled\": true, \"combatBossBarPulse\": true}");
        out = run(dir, "join", "attack 5", "tick", "frame", "sleep 100", "frame", "sleep 100", "frame", "sleep 100",
                "frame", "sleep 100", "frame", "sleep 100", "frame", "sleep 100", "frame", "sleep 100", "frame");
        assertEquals(Set.of("fill 103 10 323 24 #FFFF0000", "fill 103 10 323 24 #FF990000"),
                out.stream().filter(l -> l.startsWith("fill 103 ")).collect(Collectors.toSet()), out::toString);
    }

    @Test
    void healthBarBesidePlayerFilledToItsHealth() throws Exception {
        Game.config(dir, "{\"healthBarFadeWithDistance\": false}");
        // Fading is off, so the only bar, the player's, has full alpha.
        List<String> out = run(dir, "join", TARGETS, "frame");
        // 3 x 25 px at 200%: 6 x 50, its bottom on the point above the head, near the centre.
        assertEquals(List.of("joined", "fill 210 63 218 115 #AA000000", "fill 211 89 217 114 #FFFFFF00"), out);
    }

    @Test
    void targetModesPickTheirKindOfEntity() throws Exception {
        Game.config(dir, "{\"healthBarTargets\": \"MOBS\"}");
        // Only the zombie's bar, found by its own screen x.
        assertTrue(run(dir, "join", TARGETS, "frame").get(1).startsWith("fill 141 "));
        Game.config(dir, "{\"healthBarTargets\": \"ANIMALS\"}");
        assertTrue(run(dir, "join", TARGETS, "frame").get(1).startsWith("fill 278 "));
        Game.config(dir, "{\"healthBarTargets\": \"ALL\"}");
        // Three bars of two fills each, since every target has health above 0.
        assertEquals(6, count(run(dir, "join", TARGETS, "frame"), "fill"));
    }

    @Test
    void barsBeyondTheDistanceOrOffScreenAreSkippedUnlessForced() throws Exception {
        Game.config(dir, "{\"healthBarTargets\": \"ALL\"}");
        // Three zombies, each skipped for its own reason.
        String far = "spawn 9 zombie 0 64 65 20 20\nspawn 10 zombie 40 64 5 20 20\nspawn 11 zombie 0 64 -5 20 20";
        assertEquals(List.of("joined"), run(dir, "join", far, "frame"));

        Game.config(dir, "{\"healthBarTargets\": \"ALL\", \"healthBarDebugForceRender\": true}");
        List<String> out = run(dir, "join", far, "frame");
        // Only the one off to the side is forced; the one behind the camera stays hidden.
        assertEquals(2, count(out, "fill"), out::toString);
        // A negative x: the forced bar is drawn past the left edge.
        assertTrue(out.get(1).startsWith("fill -"), out::toString);
    }

    @Test
    void crosshairPanelWithinRangeOnTheConfiguredSide() throws Exception {
        // aim sets the crosshair entity.
        List<String> out = run(dir, "join", TARGETS, "aim 7", "frame");
        assertEquals(List.of("fill 219 108 269 132 #90000000", "text \"Player7\" 223 111 #FFFFFFFF",
                "text \"10 / 20\" 223 120 #FFFF5555"), out.subList(out.size() - 3, out.size()));

        Game.config(dir, "{\"healthBarSideRight\": false}");
        out = run(dir, "join", TARGETS, "aim 7", "frame");
        assertEquals("fill 157 108 207 132 #90000000", out.get(out.size() - 3));

        // Moving one block back puts player 7 out of the panel's range, so no text is drawn.
        out = run(dir, "join", TARGETS, "pos 0 64 -1 0 0", "aim 7", "frame");
        assertEquals(0, count(out, "text"), out::toString);
    }
}
