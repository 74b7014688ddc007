/*
 * Stores, for each alert type and optional sub-key, the earliest time in ms the alert may fire
 * again. The HashMap has no synchronization. An unknown key defaults to 0, so it fires at once.
 */
package com.talrarel.jarvispvp.alerts;

import java.util.HashMap;
import java.util.Map;

public final class Cooldowns {
    // key -> nextAllowedTimeMs
    private final Map<String, Long> nextAllowed = new HashMap<>();

    /**
     * A null or blank subKey maps to the bare type name, so the two-argument overloads share that
     * entry; ARMOR_STEP with "45" becomes "ARMOR_STEP|45".
     */
    private static String key(AlertType type, String subKey) {
        if (subKey == null || subKey.isBlank()) return type.name();
        return type.name() + "|" + subKey;
    }

    public boolean canFire(AlertType type, long now) {
        return canFire(type, null, now);
    }

    public void setCooldown(AlertType type, long now, long cdMs) {
        setCooldown(type, null, now, cdMs);
    }

    public void reset(AlertType type) {
        nextAllowed.remove(key(type, null));
    }

    public boolean canFire(AlertType type, String subKey, long now) {
        long allowedAt = nextAllowed.getOrDefault(key(type, subKey), 0L);
        return now >= allowedAt;
    }

    public void setCooldown(AlertType type, String subKey, long now, long cdMs) {
        // A negative cooldown is clamped to 0, so the alert may fire again at now.
        long safe = Math.max(0, cdMs);
        nextAllowed.put(key(type, subKey), now + safe);
    }

    public void reset(AlertType type, String subKey) {
        nextAllowed.remove(key(type, subKey));
    }

    public void reset() {
        nextAllowed.clear();
    }
}
