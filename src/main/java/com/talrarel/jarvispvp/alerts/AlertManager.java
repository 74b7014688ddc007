/*
 * Turns each scanner snapshot into voice and HUD alerts for a PvP player. It covers totems,
 * gapples, pearls and XP bottles at zero, health thresholds, total armor falling through 10%
 * steps, three armor tiers per piece, and two durability tiers per held item.
 * evaluateAndQueueWarnings runs the checks in a fixed priority order and stops after
 * maxAlertsPerScan emissions; on those early exits it copies the snapshot into the last-seen
 * trackers, so later scans only detect new crossings. Threshold alerts fire once per downward
 * crossing, then stay disarmed until the reading recovers. Every emission also passes the shared
 * Cooldowns, and onLifeState announces death or respawn and then clears all tracker state through
 * resetAllState.
 */
package com.talrarel.jarvispvp.alerts;

import com.talrarel.jarvispvp.config.JarvisConfig;
import com.talrarel.jarvispvp.hud.HudNotifier;
import com.talrarel.jarvispvp.scan.ArmorSlot;
import com.talrarel.jarvispvp.scan.BreakableItemType;
import com.talrarel.jarvispvp.scan.ScanSnapshot;
import com.talrarel.jarvispvp.voice.VoicePlayer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * JARVIS PvP — AlertManager
 * -------------------------
 * Evalúa snapshots del scanner y emite voz/HUD con cooldowns.
 *
 * Reglas:
 * - Sin voz ni HUD activos solo se sincronizan los trackers.
 * - maxAlertsPerScan acota emisiones por snapshot (prioridad en el orden).
 * - Cooldowns por tipo de alerta, y por item + mano (keyed) para durabilidad.
 */
public final class AlertManager {

    /**
     * One Cooldowns instance gates every emission, including the life events; item durability
     * alerts pass an extra string key along with the alert type.
     */
    private final VoicePlayer voice; private final HudNotifier hud; private final Cooldowns cooldowns = new Cooldowns();

    // Estado por pieza para armor catastrophic/low/critical
    private boolean catHelmetArmed = true, catChestArmed = true, catLegsArmed = true, catBootsArmed = true;
    /**
     * The low and critical tiers keep armed flags per piece, separate from the catastrophic ones,
     * so firing and disarming one tier never silences another tier on the same piece.
     */
    private boolean lowHelmetArmed = true, lowChestArmed = true, lowLegsArmed = true, lowBootsArmed = true;
    private boolean critHelmetArmed = true, critChestArmed = true, critLegsArmed = true, critBootsArmed = true;

    /**
     * Integer.MAX_VALUE means no reading yet; the try methods treat a reading that follows it as
     * the first real one and may alert immediately if it is already under a threshold.
     */
    private int lastHelmetUses = Integer.MAX_VALUE, lastChestUses = Integer.MAX_VALUE, lastLegsUses = Integer.MAX_VALUE, lastBootsUses = Integer.MAX_VALUE;
    /**
     * Each tier keeps its own last uses-left per piece because its try method overwrites the value
     * before the next tier runs; with one shared field, the later tiers would compare the current
     * reading with itself and never see a crossing.
     */
    private int lastLowHelmetUses = Integer.MAX_VALUE, lastLowChestUses = Integer.MAX_VALUE, lastLowLegsUses = Integer.MAX_VALUE, lastLowBootsUses = Integer.MAX_VALUE;
    private int lastCritHelmetUses = Integer.MAX_VALUE, lastCritChestUses = Integer.MAX_VALUE, lastCritLegsUses = Integer.MAX_VALUE, lastCritBootsUses = Integer.MAX_VALUE;

    // Estado para items (main/off)
    private boolean itemMainLowArmed = true, itemMainCritArmed = true, itemOffLowArmed = true, itemOffCritArmed = true;
    /**
     * Last uses-left per hand, with MAX_VALUE for no durable item; tryItemBreaking writes these,
     * and syncItemSeeds overwrites them on the early exits.
     */
    private int lastMainUses = Integer.MAX_VALUE, lastOffUses = Integer.MAX_VALUE;
    /**
     * Last item type per hand; when it differs from the snapshot, both tiers for that hand are
     * re-armed and the new reading is judged as a first reading.
     */
    private BreakableItemType lastMainType = BreakableItemType.NONE, lastOffType = BreakableItemType.NONE;

    // Health tracker
    private int lastHealthPercent = -1; private boolean healthLowArmed = true, healthCriticalArmed = true;

    // Armor tracker (porcentaje total y bucket ≤90/≤80/… para armor_step)
    private int lastArmorPercent = -1; private int lastArmorStepBucket = -1;

    // Estado de vida (para detectar death/respawn)
    private boolean wasAlive = true;

    /**
     * Either collaborator may be null; every use below checks for null first, so HUD-only or
     * voice-only setups still run the same tracking logic.
     */
    public AlertManager(VoicePlayer voice, HudNotifier hud) { this.voice = voice; this.hud = hud; }

    /**
     * Used only by volumeFor to bound the final volume.
     */
    private static float clamp(float v, float lo, float hi) { return Math.max(lo, Math.min(hi, v)); }
    /**
     * Builds a translatable message from a language key and applies every given formatting, for
     * example RED plus BOLD.
     */
    private static MutableComponent tr(String key, ChatFormatting... formatting) { return Component.translatable(key).withStyle(formatting); }
    /**
     * Same as above but fills one translation argument, which callers use to insert the piece or
     * item name component.
     */
    private static MutableComponent tr(String key, Object arg, ChatFormatting... formatting) { return Component.translatable(key, arg).withStyle(formatting); }

    // =================== Eventos vida (death/respawn) ===================
    public void onLifeState(boolean isAlive, JarvisConfig cfg, long now) {
        // Returning here also leaves wasAlive unchanged, so a transition seen with a null config
        // is still detected on the next call that has one.
        if (cfg == null) return;
        // Muerte
        if (wasAlive && !isAlive) {
            // Silences anything still playing before the death line, so a queued armor or health
            // warning does not talk over it.
            if (voice != null) voice.stopAll();
            Component offline = tr("alert.jarvispvp.systems_offline", ChatFormatting.RED, ChatFormatting.BOLD);
            if (cfg.voiceAlertsEnabled && !cfg.muted) {
                // Voice on: plays the "death" sound with a 1500 ms DEATH_EVENT cooldown; the HUD
                // text goes out through the same call.
                emitForce(cfg, now, AlertType.DEATH_EVENT, 1500L, "death", offline);
            } else if (cfg.hudActionbar || cfg.hudBossbar || cfg.hudTitleSubtitle) {
                // Voz off, pero HUD on: forzar mensaje informativo sin sonido
                emitForce(cfg, now, AlertType.DEATH_EVENT, 1500L, null, offline);
            }
            // Clears every tracker so the next life starts as if the mod had just loaded; any tier
            // disarmed before death would otherwise stay silent after respawn.
            resetAllState();
        }
        // Respawn
        if (!wasAlive && isAlive) {
            if (voice != null) voice.stopAll();
            Component online = tr("alert.jarvispvp.systems_online", ChatFormatting.GREEN, ChatFormatting.BOLD);
            if (cfg.voiceAlertsEnabled && !cfg.muted) {
                emitForce(cfg, now, AlertType.DEATH_EVENT, 800L, "respawn", online);
            } else if (cfg.hudActionbar || cfg.hudBossbar || cfg.hudTitleSubtitle) {
                emitForce(cfg, now, AlertType.DEATH_EVENT, 800L, null, online);
            }
            resetAllState();
        }
        // Updated after both checks, so exactly one transition is handled per change of isAlive.
        wasAlive = isAlive;
    }

    /**
     * Restores every tracker to its start value (-1 for percents, MAX_VALUE for uses, all tiers
     * armed, both hand types NONE) and resets the cooldowns; after this call the first snapshot
     * only seeds health and armor-step state.
     */
    public void resetAllState() {
        lastHealthPercent = -1; healthLowArmed = true; healthCriticalArmed = true;
        lastArmorPercent = -1; lastArmorStepBucket = -1;
        catHelmetArmed = catChestArmed = catLegsArmed = catBootsArmed = true;
        lowHelmetArmed = lowChestArmed = lowLegsArmed = lowBootsArmed = true;
        critHelmetArmed = critChestArmed = critLegsArmed = critBootsArmed = true;
        lastHelmetUses = lastChestUses = lastLegsUses = lastBootsUses = Integer.MAX_VALUE;
        lastLowHelmetUses = lastLowChestUses = lastLowLegsUses = lastLowBootsUses = Integer.MAX_VALUE;
        lastCritHelmetUses = lastCritChestUses = lastCritLegsUses = lastCritBootsUses = Integer.MAX_VALUE;
        itemMainLowArmed = itemMainCritArmed = itemOffLowArmed = itemOffCritArmed = true;
        lastMainUses = lastOffUses = Integer.MAX_VALUE; lastMainType = BreakableItemType.NONE; lastOffType = BreakableItemType.NONE;
        cooldowns.reset();
    }


    // =================== Evaluación normal por snapshot ===================
    public void evaluateAndQueueWarnings(ScanSnapshot s, JarvisConfig cfg, long now) {
        // A null snapshot or config makes the whole call a no-op, including the tracker updates.
        if (s == null || cfg == null) return;
        // The HUD counts as enabled if any one of the three display modes is on.
        boolean hudEnabled = cfg.hudActionbar || cfg.hudBossbar || cfg.hudTitleSubtitle;
        // With no output channel the trackers are still advanced, so switching voice or HUD back
        // on later does not report stale crossings all at once.
        if (!cfg.voiceAlertsEnabled && !hudEnabled) { syncTrackers(s); return; }

        // The cap is at least 1: a maxAlertsPerScan of 0 or below still allows one alert per
        // snapshot.
        int fired = 0; final int max = Math.max(1, cfg.maxAlertsPerScan);

        // ── TOTEMS ──
        if (cfg.alertTotems && s.totems() <= 0) {
            // Zero-count alerts keep no tracker, so while the count stays at 0 they fire again
            // each time the per-type cooldown allows, for example every cdTotemsZeroSec seconds.
            if (emit(cfg, now, AlertType.TOTEMS_ZERO, cfg.cdTotemsZeroSec * 1000L,
                    "no_totems", tr("alert.jarvispvp.no_totems", ChatFormatting.RED, ChatFormatting.BOLD))) {
                // On reaching the cap the rest of the checks are skipped and syncTrackers copies
                // the snapshot into every tracker; a threshold crossing that was skipped here is
                // therefore absorbed and not reported on the next scan.
                if (++fired >= max) { syncTrackers(s); return; }
            }
        }

        // ── ITEM DURABILITY (keyed) ──
        if (cfg.alertItemDurability) {
            // Item tiers are forced into order: with configured critical 0 and low 0 the result is
            // crit 1 and low 2; with critical 10 and low 5 it is crit 10 and low 11.
            int crit = Math.max(1, cfg.itemDurabilityCriticalUsesLeft);
            int low  = Math.max(crit + 1, cfg.itemDurabilityLowUsesLeft);

            // Main hand is checked before off hand; both use the same thresholds and cooldown
            // length but separate cooldown keys.
            if (tryItemBreaking(cfg, now, true,  s.mainType(), s.usesMainhand(), low, crit, cfg.cdItemDurabilitySec * 1000L)) {
                if (++fired >= max) { syncTrackers(s); return; }
            }
            if (tryItemBreaking(cfg, now, false, s.offType(),  s.usesOffhand(),  low, crit, cfg.cdItemDurabilitySec * 1000L)) {
                if (++fired >= max) { syncTrackers(s); return; }
            }
        }

        // ── GAPPLES ──
        if (cfg.alertGapples) {
            // Normal and enchanted golden apples are summed, so the alert fires only when both
            // counts are zero.
            int apples = s.goldenApples() + s.enchantedGoldenApples();
            if (apples <= 0) {
                if (emit(cfg, now, AlertType.GAPPLES_ZERO, cfg.cdGapplesZeroSec * 1000L,
                        "no_apples", tr("alert.jarvispvp.no_gapples", ChatFormatting.YELLOW, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncTrackers(s); return; }
                }
            }
        }

        // ── ENDER PEARLS ──
        if (cfg.alertPearls && s.enderPearls() <= 0) {
            if (emit(cfg, now, AlertType.PEARLS_ZERO, cfg.cdPearlsZeroSec * 1000L,
                    "no_pearls", tr("alert.jarvispvp.no_pearls", ChatFormatting.YELLOW, ChatFormatting.BOLD))) {
                if (++fired >= max) { syncTrackers(s); return; }
            }
        }

        // ── XP BOTTLES ──
        if (cfg.alertXp && s.experienceBottles() <= 0) {
            if (emit(cfg, now, AlertType.XP_ZERO, cfg.cdXpZeroSec * 1000L,
                    "no_xp", tr("alert.jarvispvp.no_xp", ChatFormatting.YELLOW, ChatFormatting.BOLD))) {
                if (++fired >= max) { syncTrackers(s); return; }
            }
        }

        // ── HEALTH ──
        if (cfg.alertHealth) {
            int hp = s.healthPercent();
            // The first health reading after a reset (-1) only seeds the tracker; no health alert
            // can fire until a second reading exists to compare against.
            if (lastHealthPercent >= 0) {
                // Critical is tested first; for example with critical 20 and low 40, a drop from
                // 45 to 15 takes this branch and reports only the critical alert.
                if (healthCriticalArmed && lastHealthPercent > cfg.healthCriticalPercent && hp <= cfg.healthCriticalPercent) {
                    if (emit(cfg, now, AlertType.HEALTH_CRITICAL, cfg.cdHealthCriticalSec * 1000L,
                            "crit_health", tr("alert.jarvispvp.health_critical", ChatFormatting.DARK_RED, ChatFormatting.BOLD))) {
                        // A critical alert also disarms low, so recovering from 15 to 35 does not
                        // trigger a low warning on the way up or down until the low re-arm point
                        // is reached.
                        healthCriticalArmed = false; healthLowArmed = false;
                        // On the cap only the health value is stored explicitly and the armor and
                        // item trackers are synced, mirroring syncTrackers.
                        if (++fired >= max) { lastHealthPercent = hp; syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                    }
                } else if (healthLowArmed && lastHealthPercent > cfg.healthLowPercent && hp <= cfg.healthLowPercent) {
                    if (emit(cfg, now, AlertType.HEALTH_LOW, cfg.cdHealthLowSec * 1000L,
                            "low_health", tr("alert.jarvispvp.health_low", ChatFormatting.GOLD, ChatFormatting.BOLD))) {
                        healthLowArmed = false;
                        if (++fired >= max) { lastHealthPercent = hp; syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                    }
                }
                // Hysteresis: with low 40 and margin 5, the low alert re-arms only once health is
                // back at 45 or more; critical 20 re-arms at 25 or more.
                if (hp >= cfg.healthLowPercent + cfg.healthRearmMargin)       healthLowArmed = true;
                if (hp >= cfg.healthCriticalPercent + cfg.healthRearmMargin)  healthCriticalArmed = true;
            }
            // Stored after the checks because both crossings compare the previous reading with the
            // current one.
            lastHealthPercent = hp;
        }

        // ── ARMOR ──
        int armor = s.armorPercent();
        // An armor percent of 0 or less skips all armor checks and just copies the snapshot into
        // the armor and item trackers.
        if (armor > 0) {
            // 1) ARMOR STEP — solo cuando BAJA armor total
            if (cfg.alertArmorSteps) {
                // The step check reads lastArmorPercent before it is updated at the end of this
                // block.
                if (tryArmorStepDown(cfg, now, armor, lastArmorPercent)) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
            }
            // 2) CATASTROPHIC (prioridad)
            if (cfg.alertArmorCatastrophic) {
                // Catastrophic threshold is at least 1 uses left, and its re-arm point sits above
                // it: threshold 5 with a configured re-arm of 3 gives a re-arm point of 6.
                int catastrophicThr = Math.max(1, cfg.armorCatastrophicUsesLeft);
                // Because the re-arm point is always at least threshold + 1, a piece sitting
                // exactly on the threshold can never re-arm and fire again on every scan.
                int catastrophicRearmAt = Math.max(catastrophicThr + 1, cfg.armorCatastrophicRearmUses);
                if (tryPieceCatastrophic(cfg, now, ArmorSlot.HELMET,     s.usesHelmet(),     catastrophicThr, catastrophicRearmAt, "crit_helmet", tr("alert.jarvispvp.armor_catastrophic", Component.translatable("alert.jarvispvp.item.helmet"), ChatFormatting.RED, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceCatastrophic(cfg, now, ArmorSlot.CHESTPLATE, s.usesChestplate(), catastrophicThr, catastrophicRearmAt, "crit_chest",  tr("alert.jarvispvp.armor_catastrophic", Component.translatable("alert.jarvispvp.item.chestplate"), ChatFormatting.RED, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceCatastrophic(cfg, now, ArmorSlot.LEGGINGS,   s.usesLeggings(),   catastrophicThr, catastrophicRearmAt, "crit_pants",  tr("alert.jarvispvp.armor_catastrophic", Component.translatable("alert.jarvispvp.item.leggings"), ChatFormatting.RED, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceCatastrophic(cfg, now, ArmorSlot.BOOTS,      s.usesBoots(),      catastrophicThr, catastrophicRearmAt, "crit_boots",  tr("alert.jarvispvp.armor_catastrophic", Component.translatable("alert.jarvispvp.item.boots"), ChatFormatting.RED, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
            }
            // 3) LOW (solo en la banda por encima de Critical)
            if (cfg.alertArmorLow) {
                // The three armor thresholds are forced into strict order so the bands do not
                // overlap: configured 3, 2 and 2 become catastrophic 3, critical 4 and low 5.
                int catastrophicThr = Math.max(1, cfg.armorCatastrophicUsesLeft);
                int criticalThr = Math.max(catastrophicThr + 1, cfg.armorCriticalPercent);
                // The low band is uses-left in (criticalThr, lowThr]; anything at or below
                // criticalThr is left to the critical tier.
                int lowThr = Math.max(criticalThr + 1, cfg.armorLowPercent);
                // Re-arming needs uses-left of at least lowThr + 1, i.e. any reading back above
                // the band.
                int lowRearmAt = lowThr + 1;
                if (tryPieceLow(cfg, now, ArmorSlot.HELMET,     s.usesHelmet(),     lowThr, criticalThr, lowRearmAt, "danger_armor", tr("alert.jarvispvp.armor_low_piece", Component.translatable("alert.jarvispvp.item.helmet"), ChatFormatting.YELLOW, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceLow(cfg, now, ArmorSlot.CHESTPLATE, s.usesChestplate(), lowThr, criticalThr, lowRearmAt, "danger_armor", tr("alert.jarvispvp.armor_low_piece", Component.translatable("alert.jarvispvp.item.chestplate"), ChatFormatting.YELLOW, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceLow(cfg, now, ArmorSlot.LEGGINGS,   s.usesLeggings(),   lowThr, criticalThr, lowRearmAt, "danger_armor", tr("alert.jarvispvp.armor_low_piece", Component.translatable("alert.jarvispvp.item.leggings"), ChatFormatting.YELLOW, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceLow(cfg, now, ArmorSlot.BOOTS,      s.usesBoots(),      lowThr, criticalThr, lowRearmAt, "danger_armor", tr("alert.jarvispvp.armor_low_piece", Component.translatable("alert.jarvispvp.item.boots"), ChatFormatting.YELLOW, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
            }
            // 4) CRITICAL (no cruzar por debajo de Catastrophic)
            if (cfg.alertArmorCritical) {
                // Recomputed rather than shared with the low block, so each block stands alone
                // when the other is disabled.
                int catastrophicThr = Math.max(1, cfg.armorCatastrophicUsesLeft);
                // The critical band is uses-left in (catastrophicThr, criticalThr]; with 3 and 4
                // only a reading of exactly 4 falls in it.
                int criticalThr = Math.max(catastrophicThr + 1, cfg.armorCriticalPercent);
                int critRearmAt = criticalThr + 1;
                if (tryPieceCritical(cfg, now, ArmorSlot.HELMET,     s.usesHelmet(),     criticalThr, catastrophicThr, critRearmAt, "crit_armor_2", tr("alert.jarvispvp.armor_critical_piece", Component.translatable("alert.jarvispvp.item.helmet"), ChatFormatting.GOLD, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceCritical(cfg, now, ArmorSlot.CHESTPLATE, s.usesChestplate(), criticalThr, catastrophicThr, critRearmAt, "crit_armor_2", tr("alert.jarvispvp.armor_critical_piece", Component.translatable("alert.jarvispvp.item.chestplate"), ChatFormatting.GOLD, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceCritical(cfg, now, ArmorSlot.LEGGINGS,   s.usesLeggings(),   criticalThr, catastrophicThr, critRearmAt, "crit_armor_2", tr("alert.jarvispvp.armor_critical_piece", Component.translatable("alert.jarvispvp.item.leggings"), ChatFormatting.GOLD, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
                if (tryPieceCritical(cfg, now, ArmorSlot.BOOTS,      s.usesBoots(),      criticalThr, catastrophicThr, critRearmAt, "crit_armor_2", tr("alert.jarvispvp.armor_critical_piece", Component.translatable("alert.jarvispvp.item.boots"), ChatFormatting.GOLD, ChatFormatting.BOLD))) {
                    if (++fired >= max) { syncArmorSeeds(s); syncCatastrophicSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s); return; }
                }
            }

            // Updated only on the path where the checks ran; every early exit sets it through
            // syncArmorSeeds instead.
            lastArmorPercent = armor;
        } else {
            // Sin armadura
            syncArmorSeeds(s); syncCatastrophicSeeds(s); syncLowSeeds(s); syncCriticalSeeds(s); syncItemSeeds(s);
        }
    }

    // =================== Armor step (bucket 10%: 90..10) ===========

    /** Devuelve true si emitió (según cooldown del tipo), actualizando el bucket. */
    private boolean tryArmorStepDown(JarvisConfig cfg, long now, int armor, int lastArmor) {
        // No previous total yet: store the current bucket as the baseline and report nothing.
        if (lastArmor < 0) { lastArmorStepBucket = bucket10(armor); return false; }
        // Rises and equal readings only move the baseline, so repairing from 40% to 75% makes 70
        // the new bucket and a later drop to 65% reports "armor_60".
        if (armor >= lastArmor) { lastArmorStepBucket = bucket10(armor); return false; }

        int bucket = bucket10(armor);
        // After a reset the bucket is -1 even when a previous percent exists; the first drop then
        // only seeds it.
        if (lastArmorStepBucket < 0) { lastArmorStepBucket = bucket; return false; }

        // Example: previous bucket 60, total falls from 62% to 58%, bucket becomes 50, so this
        // fires with sound id "armor_50"; a fall from 58% to 51% stays in bucket 50 and reports
        // nothing.
        if (bucket < lastArmorStepBucket) {
            lastArmorStepBucket = bucket; // actualizar SIEMPRE que ya confirmamos bajada de bucket
            // Step alerts are voice-only: the HUD message is null, so emit shows nothing on
            // screen.
            String soundId = "armor_" + bucket;
            return emit(cfg, now, AlertType.ARMOR_STEP, cfg.cdArmorStepSec * 1000L, soundId, null);
        }
        return false;
    }

    /**
     * Rounds down to a multiple of 10 and clamps to [10, 100]: 57 gives 50, 5 gives 10, 100 gives
     * 100 and 123 gives 100.
     */
    private int bucket10(int value) { int b = (value / 10) * 10; if (b < 10) b = 10; if (b > 100) b = 100; return b; }

    /**
     * Copies the current total and its bucket, so the next scan compares against this snapshot.
     */
    private void syncArmorSeeds(ScanSnapshot s) { lastArmorPercent = s.armorPercent(); lastArmorStepBucket = bucket10(s.armorPercent()); }

    // =================== Catastrófico helpers ===================
    private boolean tryPieceCatastrophic(JarvisConfig cfg, long now, ArmorSlot slot,
                                         int usesLeft, int thr, int rearmAt, String soundId, Component hudMsg) {
        // MAX_VALUE or a negative reading means there is no durable piece in the slot; the tier is
        // re-armed so a new piece can alert on its first reading.
        if (usesLeft == Integer.MAX_VALUE || usesLeft < 0) { setArmed(slot, true); setLastUses(slot, usesLeft); return false; }
        int lastUses = getLastUses(slot); boolean armed = isArmed(slot);
        // Re-arming is checked before the crossing test, so a piece repaired past rearmAt can
        // alert again on this same scan only if it also crossed down, which cannot happen at the
        // same time.
        if (!armed && usesLeft >= rearmAt) { setArmed(slot, true); }
        // Example with threshold 5: previous 8, now 4 is a crossing; previous 4, now 3 is not, so
        // one alert is given per descent.
        boolean crossedDown = (lastUses > thr) && (usesLeft <= thr);
        boolean firstReal   = (lastUses == Integer.MAX_VALUE) && (usesLeft <= thr);
        // The new reading is stored before emitting; if the cooldown blocks the alert, the
        // crossing is consumed and not retried on the next scan.
        setLastUses(slot, usesLeft);
        // Both an armed tier and a crossing (or first reading under the threshold) are required.
        if (!armed || !(crossedDown || firstReal)) return false;
        boolean ok = emit(cfg, now, AlertType.ARMOR_CATASTROPHIC, cfg.cdArmorCatastrophicSec * 1000L, soundId, hudMsg);
        // Disarms only when the alert actually went out, so a cooldown-blocked attempt leaves the
        // piece armed for a later crossing.
        if (ok) setArmed(slot, false);
        return ok;
    }

    // =================== CRITICAL helpers ===================
    private boolean tryPieceCritical(JarvisConfig cfg, long now, ArmorSlot slot,
                                     int usesLeft, int criticalThr, int catastrophicThr, int critRearmAt,
                                     String soundId, Component hudMsg) {
        // Same no-piece handling as the catastrophic tier, using the critical tier's own fields.
        if (usesLeft == Integer.MAX_VALUE || usesLeft < 0) { setCritArmed(slot, true); setLastCritUses(slot, usesLeft); return false; }
        int lastUses = getLastCritUses(slot); boolean armed = isCritArmed(slot);
        if (!armed && usesLeft >= critRearmAt) setCritArmed(slot, true);
        // A reading at or below catastrophicThr is outside the band, so a piece that falls
        // straight from above criticalThr to catastrophic gets only the catastrophic alert.
        boolean insideCriticalBand = usesLeft <= criticalThr && usesLeft > catastrophicThr;
        boolean crossedDown = (lastUses > criticalThr) && insideCriticalBand;
        boolean firstReal = (lastUses == Integer.MAX_VALUE) && insideCriticalBand;
        // Stored before the emit decision, with the same consumed-on-cooldown effect as in the
        // catastrophic tier.
        setLastCritUses(slot, usesLeft);
        if (!armed || !(crossedDown || firstReal)) return false;
        boolean ok = emit(cfg, now, AlertType.ARMOR_CRITICAL, cfg.cdArmorCriticalSec * 1000L, soundId, hudMsg);
        if (ok) setCritArmed(slot, false);
        return ok;
    }

    // =================== LOW helpers ===================
    private boolean tryPieceLow(JarvisConfig cfg, long now, ArmorSlot slot,
                                int usesLeft, int lowThr, int criticalThr, int lowRearmAt,
                                String soundId, Component hudMsg) {
        // Same no-piece handling, using the low tier's own fields.
        if (usesLeft == Integer.MAX_VALUE || usesLeft < 0) { setLowArmed(slot, true); setLastLowUses(slot, usesLeft); return false; }
        int lastUses = getLastLowUses(slot); boolean armed = isLowArmed(slot);
        if (!armed && usesLeft >= lowRearmAt) setLowArmed(slot, true);
        // Example with criticalThr 10 and lowThr 25: previous 30, now 20 fires; previous 30, now 8
        // is below the band and fires nothing here.
        boolean insideLowBand = usesLeft <= lowThr && usesLeft > criticalThr;
        boolean crossedDown = (lastUses > lowThr) && insideLowBand;
        boolean firstReal = (lastUses == Integer.MAX_VALUE) && insideLowBand;
        setLastLowUses(slot, usesLeft);
        if (!armed || !(crossedDown || firstReal)) return false;
        boolean ok = emit(cfg, now, AlertType.ARMOR_LOW, cfg.cdArmorLowSec * 1000L, soundId, hudMsg);
        if (ok) setLowArmed(slot, false);
        return ok;
    }

    // =================== Catastrophic seeds ===================
    private void syncCatastrophicSeeds(ScanSnapshot s) {
        // Used on early exits; only the no-piece case re-arms, so a tier disarmed by an earlier
        // alert stays disarmed.
        lastHelmetUses = s.usesHelmet(); lastChestUses = s.usesChestplate(); lastLegsUses = s.usesLeggings(); lastBootsUses = s.usesBoots();
        if (lastHelmetUses == Integer.MAX_VALUE) catHelmetArmed = true;
        if (lastChestUses  == Integer.MAX_VALUE) catChestArmed  = true;
        if (lastLegsUses   == Integer.MAX_VALUE) catLegsArmed   = true;
        if (lastBootsUses  == Integer.MAX_VALUE) catBootsArmed  = true;
    }

    // =================== LOW seeds ===================
    private void syncLowSeeds(ScanSnapshot s) {
        // Same seeding for the low tier's fields.
        lastLowHelmetUses = s.usesHelmet(); lastLowChestUses = s.usesChestplate(); lastLowLegsUses = s.usesLeggings(); lastLowBootsUses = s.usesBoots();
        if (lastLowHelmetUses == Integer.MAX_VALUE) lowHelmetArmed = true;
        if (lastLowChestUses  == Integer.MAX_VALUE) lowChestArmed  = true;
        if (lastLowLegsUses   == Integer.MAX_VALUE) lowLegsArmed   = true;
        if (lastLowBootsUses  == Integer.MAX_VALUE) lowBootsArmed  = true;
    }

    // =================== CRITICAL seeds ===================
    private void syncCriticalSeeds(ScanSnapshot s) {
        // Same seeding for the critical tier's fields.
        lastCritHelmetUses = s.usesHelmet(); lastCritChestUses = s.usesChestplate(); lastCritLegsUses = s.usesLeggings(); lastCritBootsUses = s.usesBoots();
        if (lastCritHelmetUses == Integer.MAX_VALUE) critHelmetArmed = true;
        if (lastCritChestUses  == Integer.MAX_VALUE) critChestArmed  = true;
        if (lastCritLegsUses   == Integer.MAX_VALUE) critLegsArmed   = true;
        if (lastCritBootsUses  == Integer.MAX_VALUE) critBootsArmed  = true;
    }

    // =================== Trackers genéricos / seeds ===================
    private void syncTrackers(ScanSnapshot s) {
        // Brings every tracker to the snapshot without emitting anything; used when output is
        // disabled and on the cap exit of the non-health checks.
        lastHealthPercent = s.healthPercent();
        syncArmorSeeds(s);
        syncCatastrophicSeeds(s);
        syncLowSeeds(s);
        syncCriticalSeeds(s);
        syncItemSeeds(s);
    }

    /**
     * Called on early exits after tryItemBreaking may already have written the same values, so it
     * re-arms only on a type change or an empty hand.
     */
    private void syncItemSeeds(ScanSnapshot s) {
        // Si cambia el tipo de item en main/off, re-armar low/crit para ese slot.
        if (s.mainType()  != lastMainType) { itemMainLowArmed = true; itemMainCritArmed = true; }
        if (s.offType()   != lastOffType)  { itemOffLowArmed  = true; itemOffCritArmed  = true; }
        lastMainType = s.mainType(); lastOffType = s.offType();
        lastMainUses = s.usesMainhand(); lastOffUses = s.usesOffhand();
        // An empty hand or a non-durable item re-arms both tiers for that hand.
        if (lastMainUses == Integer.MAX_VALUE) { itemMainLowArmed = true; itemMainCritArmed = true; }
        if (lastOffUses  == Integer.MAX_VALUE) { itemOffLowArmed  = true; itemOffCritArmed  = true; }
    }

    // =================== Accessors por slot ===================
    private int getLastUses(ArmorSlot slot) { return switch (slot) { case HELMET -> lastHelmetUses; case CHESTPLATE -> lastChestUses; case LEGGINGS -> lastLegsUses; case BOOTS -> lastBootsUses; }; }
    /**
     * The getters are switch expressions, so a new ArmorSlot constant fails compilation until it
     * is handled there; the setters are switch statements and would ignore such a constant.
     */
    private void setLastUses(ArmorSlot slot, int v) { switch (slot) { case HELMET -> lastHelmetUses = v; case CHESTPLATE -> lastChestUses = v; case LEGGINGS -> lastLegsUses = v; case BOOTS -> lastBootsUses = v; } }
    private boolean isArmed(ArmorSlot slot) { return switch (slot) { case HELMET -> catHelmetArmed; case CHESTPLATE -> catChestArmed; case LEGGINGS -> catLegsArmed; case BOOTS -> catBootsArmed; }; }
    private void setArmed(ArmorSlot slot, boolean v) { switch (slot) { case HELMET -> catHelmetArmed = v; case CHESTPLATE -> catChestArmed = v; case LEGGINGS -> catLegsArmed = v; case BOOTS -> catBootsArmed = v; } }

    /**
     * Low-tier accessors, same pattern as the catastrophic ones.
     */
    private int getLastLowUses(ArmorSlot slot) { return switch (slot) { case HELMET -> lastLowHelmetUses; case CHESTPLATE -> lastLowChestUses; case LEGGINGS -> lastLowLegsUses; case BOOTS -> lastLowBootsUses; }; }
    private void setLastLowUses(ArmorSlot slot, int v) { switch (slot) { case HELMET -> lastLowHelmetUses = v; case CHESTPLATE -> lastLowChestUses = v; case LEGGINGS -> lastLowLegsUses = v; case BOOTS -> lastLowBootsUses = v; } }
    private boolean isLowArmed(ArmorSlot slot) { return switch (slot) { case HELMET -> lowHelmetArmed; case CHESTPLATE -> lowChestArmed; case LEGGINGS -> lowLegsArmed; case BOOTS -> lowBootsArmed; }; }
    private void setLowArmed(ArmorSlot slot, boolean v) { switch (slot) { case HELMET -> lowHelmetArmed = v; case CHESTPLATE -> lowChestArmed = v; case LEGGINGS -> lowLegsArmed = v; case BOOTS -> lowBootsArmed = v; } }

    private int getLastCritUses(ArmorSlot slot) { return switch (slot) { case HELMET -> lastCritHelmetUses; case CHESTPLATE -> lastCritChestUses; case LEGGINGS -> lastCritLegsUses; case BOOTS -> lastCritBootsUses; }; }
    private void setLastCritUses(ArmorSlot slot, int v) { switch (slot) { case HELMET -> lastCritHelmetUses = v; case CHESTPLATE -> lastCritChestUses = v; case LEGGINGS -> lastCritLegsUses = v; case BOOTS -> lastCritBootsUses = v; } }
    private boolean isCritArmed(ArmorSlot slot) { return switch (slot) { case HELMET -> critHelmetArmed; case CHESTPLATE -> critChestArmed; case LEGGINGS -> critLegsArmed; case BOOTS -> critBootsArmed; }; }
    private void setCritArmed(ArmorSlot slot, boolean v) { switch (slot) { case HELMET -> critHelmetArmed = v; case CHESTPLATE -> critChestArmed = v; case LEGGINGS -> critLegsArmed = v; case BOOTS -> critBootsArmed = v; } }

    // =================== Item-breaking helper (keyed) ===================
    /**
     * Alertas por item (low/crit) con cooldown KEYED (por tipo + mano),
     * rearme del MISMO slot y cruce de umbral.
     */
    private boolean tryItemBreaking(JarvisConfig cfg, long now,
                                    boolean mainhand, BreakableItemType type, int usesLeft,
                                    int lowThr, int critThr, long cdMs) {

        // A null type is handled as NONE, so the rest of the method never sees null.
        BreakableItemType safeType = type == null ? BreakableItemType.NONE : type;
        // The previous type is read before being overwritten, and the store happens even on the
        // no-item path below.
        boolean typeChanged = safeType != getItemLastType(mainhand); setItemLastType(mainhand, safeType);
        // No item or no durability reading: the value is recorded and both tiers are re-armed for
        // that hand.
        if (safeType == BreakableItemType.NONE || usesLeft == Integer.MAX_VALUE || usesLeft < 0) {
            setItemLastUses(mainhand, usesLeft);
            setItemArmed(mainhand, true, true);
            return false;
        }

        // The previous uses-left for this hand, which may be MAX_VALUE when the hand was empty.
        int last = getItemLastUses(mainhand);
        // Another item type in this hand re-arms both tiers, and its reading counts as the first.
        if (typeChanged) { setItemArmed(mainhand, true, true); last = Integer.MAX_VALUE; }

        // Rearme del mismo slot si repara por encima del umbral low + 2
        if (usesLeft > lowThr + 2) setItemArmed(mainhand, true, true);

        // Read after the re-arm steps above, so a repair or a type change counts on this same
        // scan.
        boolean lowArmed  = isItemLowArmed(mainhand);
        boolean critArmed = isItemCritArmed(mainhand);

        // Example with lowThr 20 and critThr 5: previous 25, now 18 crosses low; previous 18, now
        // 4 crosses crit.
        boolean crossedToLow  = (last > lowThr)  && (usesLeft <= lowThr);
        boolean crossedToCrit = (last > critThr) && (usesLeft <= critThr);

        // Cubrir el caso de primer snapshot real directamente en crit
        boolean firstRealLow   = (last == Integer.MAX_VALUE) && (usesLeft <= lowThr);
        // Example: switching in an item that already has 3 uses left, with critThr 5, gives a crit
        // alert immediately.
        boolean firstRealCrit  = (last == Integer.MAX_VALUE) && (usesLeft <= critThr);

        // Stored before emitting, so a crossing blocked by the cooldown is consumed and not
        // retried.
        setItemLastUses(mainhand, usesLeft);

        String base    = safeType.id;
        // The cooldown key is the type id plus "|main" or "|off", so the same item type in both
        // hands has separate cooldowns.
        String cdKey   = base + (mainhand ? "|main" : "|off");
        String soundLow  = base + "_low";
        String soundCrit = base + "_crit";

        // The item name is filled into both HUD messages; only one of them is used per call.
        Component itemName = hudName(safeType);
        Component hudLow   = tr("alert.jarvispvp.item_low", itemName, ChatFormatting.GOLD, ChatFormatting.BOLD);
        Component hudCrit  = tr("alert.jarvispvp.item_critical", itemName, ChatFormatting.RED, ChatFormatting.BOLD);

        // Prioridad: CRIT sobre LOW
        if (critArmed && (crossedToCrit || firstRealCrit)) {
            // Crit wins when both tiers would fire; for example a drop from 25 straight to 4
            // reports only the crit alert.
            boolean ok = emitKeyed(cfg, now, AlertType.ITEM_DURABILITY_CRITICAL, cdKey, cdMs, soundCrit, hudCrit);
            if (ok) {
                // Desarmar CRIT y LOW hasta que el item sea reparado
                setItemCritArmed(mainhand, false);
                // Low is disarmed too, so the item does not also report low while it stays
                // damaged.
                setItemLowArmed(mainhand, false);
            }
            return ok;
        }

        // Reached only when crit did not apply, including when crit is disarmed after an earlier
        // alert.
        if (lowArmed && (crossedToLow || firstRealLow)) {
            boolean ok = emitKeyed(cfg, now, AlertType.ITEM_DURABILITY_LOW, cdKey, cdMs, soundLow, hudLow);
            if (ok) setItemLowArmed(mainhand, false);
            return ok;
        }

        // Rearme suave si ya no ameritan (con cruces “bajos nuevos”)
        if (usesLeft > lowThr + 2)  setItemLowArmed(mainhand, true);
        // Crit re-arms earlier than low: with critThr 5 and lowThr 20, a reading of 8 re-arms crit
        // but leaves low disarmed.
        if (usesLeft > critThr + 2) setItemCritArmed(mainhand, true);

        return false;
    }

    /**
     * Maps each item type to its translation key; GENERIC and NONE share the generic name, and the
     * switch expression must cover every constant.
     */
    private static Component hudName(BreakableItemType t) {
        return switch (t) {
            case PICKAXE -> Component.translatable("alert.jarvispvp.item.pickaxe");
            case AXE -> Component.translatable("alert.jarvispvp.item.axe");
            case SHOVEL -> Component.translatable("alert.jarvispvp.item.shovel");
            case HOE -> Component.translatable("alert.jarvispvp.item.hoe");
            case SWORD -> Component.translatable("alert.jarvispvp.item.sword");
            case BOW -> Component.translatable("alert.jarvispvp.item.bow");
            case CROSSBOW -> Component.translatable("alert.jarvispvp.item.crossbow");
            case TRIDENT -> Component.translatable("alert.jarvispvp.item.trident");
            case MACE -> Component.translatable("alert.jarvispvp.item.mace");
            case SHIELD -> Component.translatable("alert.jarvispvp.item.shield");
            case FISHING_ROD -> Component.translatable("alert.jarvispvp.item.fishing_rod");
            case SHEARS -> Component.translatable("alert.jarvispvp.item.shears");
            case FLINT_AND_STEEL -> Component.translatable("alert.jarvispvp.item.flint_and_steel");
            case BRUSH -> Component.translatable("alert.jarvispvp.item.brush");
            case CARROT_STICK -> Component.translatable("alert.jarvispvp.item.carrot_stick");
            case WARPED_STICK -> Component.translatable("alert.jarvispvp.item.warped_stick");
            case GENERIC, NONE -> Component.translatable("alert.jarvispvp.item.generic");
        };
    }

    // === Accessors para estado por slot de item (main/off) ===
    private int getItemLastUses(boolean mainhand) { return mainhand ? lastMainUses : lastOffUses; }
    /**
     * Hand selectors: true means main hand and false means off hand, for both uses and type.
     */
    private void setItemLastUses(boolean mainhand, int v) { if (mainhand) lastMainUses = v; else lastOffUses = v; }
    private BreakableItemType getItemLastType(boolean mainhand) { return mainhand ? lastMainType : lastOffType; }
    private void setItemLastType(boolean mainhand, BreakableItemType t) { if (mainhand) lastMainType = t; else lastOffType = t; }

    /**
     * The armed flags per hand, one per tier.
     */
    private boolean isItemLowArmed(boolean mainhand) { return mainhand ? itemMainLowArmed : itemOffLowArmed; }
    private boolean isItemCritArmed(boolean mainhand) { return mainhand ? itemMainCritArmed : itemOffCritArmed; }

    private void setItemLowArmed(boolean mainhand, boolean v) { if (mainhand) itemMainLowArmed = v; else itemOffLowArmed = v; }
    private void setItemCritArmed(boolean mainhand, boolean v) { if (mainhand) itemMainCritArmed = v; else itemOffCritArmed = v; }

    /**
     * Sets both tiers of one hand at once.
     */
    private void setItemArmed(boolean mainhand, boolean low, boolean crit) { setItemLowArmed(mainhand, low); setItemCritArmed(mainhand, crit); }

    // =================== Emitter común ===================
    private boolean emit(JarvisConfig cfg, long now, AlertType type, long cdMs, String soundId, Component hudMsg) {
        // A type still on cooldown is rejected before anything is shown or played, and the method
        // returns false so the caller does not count it.
        if (!cooldowns.canFire(type, now)) return false;
        // The HUD message does not depend on voice settings; a null message (armor step) shows
        // nothing.
        if (hudMsg != null && hud != null) hud.notifyAlert(hudMsg, cfg);
        // Sound plays only with a sound id, voice enabled and not muted.
        if (voice != null && soundId != null && cfg.voiceAlertsEnabled && !cfg.muted) {
            voice.play(soundId, volumeFor(type, cfg));
        }
        // The cooldown starts even when only the HUD was shown; a negative length is clamped to 0.
        cooldowns.setCooldown(type, now, Math.max(0L, cdMs));
        return true;
    }

    // =================== Emitter con cooldown KEYED ===================
    private boolean emitKeyed(JarvisConfig cfg, long now, AlertType type, String cdKey, long cdMs, String soundId, Component hudMsg) {
        // Same flow as emit, but the cooldown check and the cooldown store both use the alert type
        // together with the string key.
        if (!cooldowns.canFire(type, cdKey, now)) return false;
        if (hudMsg != null && hud != null) hud.notifyAlert(hudMsg, cfg);
        if (voice != null && soundId != null && cfg.voiceAlertsEnabled && !cfg.muted) {
            voice.play(soundId, volumeFor(type, cfg));
        }
        // A negative cooldown length becomes 0 here as well.
        cooldowns.setCooldown(type, cdKey, now, Math.max(0L, cdMs));
        return true;
    }

    // =================== Emitter para eventos de vida ===================
    private boolean emitForce(JarvisConfig cfg, long now, AlertType type, long cdMs, String soundId, Component hudMsg) {
        // Same steps as emit; onLifeState uses it for the death and respawn messages with their
        // fixed cooldowns.
        if (!cooldowns.canFire(type, now)) return false;
        if (hudMsg != null && hud != null) hud.notifyAlert(hudMsg, cfg);
        if (voice != null && soundId != null && cfg.voiceAlertsEnabled && !cfg.muted) {
            voice.play(soundId, volumeFor(type, cfg));
        }
        cooldowns.setCooldown(type, now, Math.max(0L, cdMs));
        return true;
    }

    /**
     * Final volume is the tier volume times the master volume, each percent divided by 100.
     */
    private float volumeFor(AlertType type, JarvisConfig cfg) {
        // Example: master 80 and critical 150 give 0.8 × 1.5 = 1.2.
        float master = cfg.volMasterPercent / 100f;
        float info = cfg.volInfoPercent / 100f;
        float warning = cfg.volWarningPercent / 100f;
        float critical = cfg.volCriticalPercent / 100f;
        float base = switch (type) {
            // Death and the most urgent alerts use the critical volume; zero counts, low tiers and
            // item durability use the warning volume.
            case HEALTH_CRITICAL, ARMOR_CRITICAL, ARMOR_CATASTROPHIC, DEATH_EVENT -> critical;
            case HEALTH_LOW, ARMOR_LOW, ARMOR_COMPROMISED, TOTEMS_ZERO, GAPPLES_ZERO,
                 PEARLS_ZERO, XP_ZERO, ITEM_DURABILITY_CRITICAL, ITEM_DURABILITY_LOW -> warning;
            case ARMOR_STEP, ARMOR_FULL -> info;
            default -> info;
        };
        // The result is held in [0, 2]: master 200 with critical 200 gives 4.0, which is cut to
        // 2.0, and a negative percent gives 0.
        return clamp(base * master, 0f, 2.0f);
    }
}
