/*
 * Keeps the target id and time of the latest attack in volatile statics; JarvisPvpClient reads the
 * time to decide combat bar visibility.
 */
package com.talrarel.jarvispvp.combat;

public final class AttackRecord {
    private AttackRecord() {}

    private static volatile int lastTargetId = -1;
    private static volatile long lastAttackMs = 0;

    public static void set(int targetId, long nowMs) {
        lastTargetId = targetId;
        lastAttackMs = nowMs;
    }

    public static int lastTargetId() {
        return lastTargetId;
    }

    public static long lastAttackMs() {
        return lastAttackMs;
    }
}
