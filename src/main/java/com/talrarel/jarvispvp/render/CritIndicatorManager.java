/*
 * Holds per-entity lists of crit bursts in one shared instance and merges crits that come within
 * 200 ms of the previous one. registerCrit extends or appends bursts, and cleanup drops expired
 * bursts and empty entities. The static computeAlpha and computeRise turn a burst's timestamps
 * into fade and lift values.
 */
package com.talrarel.jarvispvp.render;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CritIndicatorManager {

    public static final CritIndicatorManager INSTANCE = new CritIndicatorManager();

    private static final boolean DEBUG = true;

    // Tuning
    public static final long STACK_WINDOW_MS = 200L;
    public static final long BURST_LIFE_MS = 700L;
    public static final long FADE_IN_MS = 90L;
    public static final long FADE_OUT_MS = 180L;

    public static final class Burst {
        public long startMs;
        public long lastMs;
        public int count;
        public float jitterX;
        public float jitterY;

        /**
         * Life counts from the last merged crit, so each stacked hit pushes expiry to 700 ms after
         * that hit.
         */
        public long expireAtMs() {
            return lastMs + BURST_LIFE_MS;
        }
    }

    private final Int2ObjectOpenHashMap<List<Burst>> burstsByEntity = new Int2ObjectOpenHashMap<>();

    private CritIndicatorManager() {}

    public void registerCrit(int entityId, long nowMs) {
        List<Burst> list = burstsByEntity.computeIfAbsent(entityId, k -> new ArrayList<>());

        // Críticos muy seguidos se acumulan en la última ráfaga
        if (!list.isEmpty()) {
            Burst last = list.get(list.size() - 1);
            long delta = nowMs - last.lastMs;
            // Example: last hit at 1000 ms and a new crit at 1150 gives a delta of 150, which
            // stacks and moves lastMs to 1150. A crit at 1400 starts a new burst.
            if (delta <= STACK_WINDOW_MS) {
                last.count++;
                last.lastMs = nowMs;
                return;
            }
        }

        // Nueva ráfaga
        Burst b = new Burst();
        b.startMs = nowMs;
        b.lastMs = nowMs;
        b.count = 1;

        // Jitter suave (evita parecer centrado fijo).
        b.jitterX = (float) ((Math.random() - 0.5) * 0.35);
        b.jitterY = (float) (Math.random() * 0.18);

        list.add(b);
    }

    public void cleanup(long nowMs) {
        // Elimina ráfagas expiradas y entidades sin ráfagas.
        Iterator<Int2ObjectMap.Entry<List<Burst>>> it = burstsByEntity.int2ObjectEntrySet().iterator();
        while (it.hasNext()) {
            Int2ObjectMap.Entry<List<Burst>> e = it.next();
            List<Burst> list = e.getValue();

            // A burst whose lastMs is 1000 is removed at nowMs 1700 or later.
            list.removeIf(b -> nowMs >= b.expireAtMs());

            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    public List<Burst> getBursts(int entityId) {
        return burstsByEntity.get(entityId);
    }

    public Iterable<Int2ObjectMap.Entry<List<Burst>>> entries() {
        return burstsByEntity.int2ObjectEntrySet();
    }

    public static float computeAlpha(long nowMs, Burst b) {
        long age = nowMs - b.startMs;
        long rem = b.expireAtMs() - nowMs;

        // Example with start = last = 0: at 45 ms, in is 0.5 and out is 1, giving alpha 0.5. At
        // 610 ms, rem is 90, so out is 0.5 and alpha is again 0.5.
        float in = clamp01(age / (float) FADE_IN_MS);
        float out = clamp01(rem / (float) FADE_OUT_MS);

        // Suavizado (no lineal puro).
        return smoothstep(in) * smoothstep(out);
    }

    public static float computeRise(long nowMs, Burst b) {
        // Subida limitada: hasta 0.45 bloques en 500ms
        float t = clamp01((nowMs - b.startMs) / 500.0f);
        // At 250 ms, t is 0.5, giving 0.225 blocks; from 500 ms on, the rise stays at 0.45.
        return 0.45f * smoothstep(t);
    }

    private static float clamp01(float v) {
        return v < 0.0f ? 0.0f : (v > 1.0f ? 1.0f : v);
    }

    private static float smoothstep(float t) {
        // Computes 3t² - 2t³, which maps 0 to 0 and 1 to 1 with zero slope at both ends, so fades
        // ease in and out.
        return t * t * (3.0f - 2.0f * t);
    }
}
