/*
 * Builds a one-line status text from a snapshot's armor percent and a few of its counts; a null
 * snapshot gives an empty string.
 */
package com.talrarel.jarvispvp.scan;

public final class StatusComposer {
    private StatusComposer() {}

    /**
     * Pure formatting.
     */
    public static String composeStatusLine(ScanSnapshot s) {
        if (s == null) return "";
        return "Armadura " + s.armorPercent() + "%"
                + " | Speed " + s.speedPotions()
                + " | Strength " + s.strengthPotions()
                + " | Gapples " + s.goldenApples()
                + " | XP " + s.experienceBottles()
                + " | Totems " + s.totems();
    }
}
