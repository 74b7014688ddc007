/*
 * Client entry point: it loads the shared config, wires one voice player and HUD notifier into an
 * alert manager, and registers three HUD overlays, a mute keybind, connection hooks and an
 * end-of-tick handler. On each client tick it first reports life state and updates combat boss bar
 * visibility. Then, once every scanIntervalTicks ticks, it builds a ScanSnapshot from armor,
 * health, inventory and held-item durability and hands it to the alert manager. CONFIG is a shared
 * static that is reloaded from disk wherever it is found null, and lastLanguage lets a language
 * change in CONFIG reach the voice player on the next tick.
 */
package com.talrarel.jarvispvp;

import com.talrarel.jarvispvp.alerts.AlertManager;
import com.talrarel.jarvispvp.combat.AttackRecord;
import com.talrarel.jarvispvp.config.AudioLanguage;
import com.talrarel.jarvispvp.config.JarvisConfig;
import com.talrarel.jarvispvp.config.JarvisConfigIO;
import com.talrarel.jarvispvp.hud.ClientHudNotifier;
import com.talrarel.jarvispvp.hud.CombatBossBarRenderer;
import com.talrarel.jarvispvp.hud.HudNotifier;
import com.talrarel.jarvispvp.input.Keybinds;
import com.talrarel.jarvispvp.render.CritHudOverlayRenderer;
import com.talrarel.jarvispvp.render.HudAlertOverlayRenderer;
import com.talrarel.jarvispvp.render.PlayerHealthBarRenderer;
import com.talrarel.jarvispvp.scan.ArmorCalculator;
import com.talrarel.jarvispvp.scan.ArmorSlot;
import com.talrarel.jarvispvp.scan.BreakableItemType;
import com.talrarel.jarvispvp.scan.DurabilityUtil;
import com.talrarel.jarvispvp.scan.InventoryScanner;
import com.talrarel.jarvispvp.scan.ScanSnapshot;
import com.talrarel.jarvispvp.voice.VoicePlayer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class JarvisPvpClient implements ClientModInitializer {
    public static final String MOD_ID = "jarvispvp";

    /**
     * Assigned in onInitializeClient and reloaded if found null on join or tick; toggleMute flips
     * a field on it and saves it.
     */
    public static JarvisConfig CONFIG;

    /** The player counts as in combat for this long after their last attack. */
    private static final long COMBAT_WINDOW_MS = 3000L;

    /**
     * Ticks since the last scan; set back to 0 after each scan and on join and disconnect.
     */
    private int scanTickCounter = 0;
    /**
     * Most recent scan result, or the empty snapshot right after join or disconnect.
     */
    private ScanSnapshot lastSnapshot = ScanSnapshot.empty();

    private VoicePlayer voice;
    private HudNotifier hud;
    private AlertManager alertManager;
    private final CombatBossBarRenderer combatBossBar = new CombatBossBarRenderer();

    /**
     * Language last pushed to the voice player; each tick compares CONFIG against it so
     * setLanguage runs only when the setting changes.
     */
    private AudioLanguage lastLanguage;

    @Override
    public void onInitializeClient() {
        CONFIG = JarvisConfigIO.loadOrCreate();

        this.voice = new VoicePlayer(MOD_ID);
        this.hud = new ClientHudNotifier();
        // The alert manager is given the same voice player and HUD notifier instances used
        // elsewhere in this class.
        this.alertManager = new AlertManager(voice, hud);

        // Inicializar renderizadores del mod que necesitan init
        new PlayerHealthBarRenderer();

        // HUD nativo (Fabric v1)
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(MOD_ID, "crit_hud_overlay"),
                CritHudOverlayRenderer::render
        );

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(MOD_ID, "alert_hud_overlay"),
                HudAlertOverlayRenderer::render);

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(MOD_ID, "combat_boss_bar"),
                combatBossBar::render);

        // Applying the language and recording it here keeps the first tick from calling
        // setLanguage again.
        voice.setLanguage(CONFIG.audioLanguage);
        lastLanguage = CONFIG.audioLanguage;

        // toggleMute is passed to Keybinds as the callback.
        Keybinds.register(this::toggleMute);

        // On join, the scan counter, snapshot and alert trackers are reset so the first scan of a
        // new session does not compare against data from the previous server.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Guards against a null CONFIG before its audioLanguage is read below.
            if (CONFIG == null) CONFIG = JarvisConfigIO.loadOrCreate();
            scanTickCounter = 0;
            lastSnapshot = ScanSnapshot.empty();
            alertManager.resetAllState();

            voice.setLanguage(CONFIG.audioLanguage);
            lastLanguage = CONFIG.audioLanguage;
        });

        // Disconnect clears only the counter and snapshot; alert manager state is cleared on the
        // next join.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            scanTickCounter = 0;
            lastSnapshot = ScanSnapshot.empty();
        });

        ClientTickEvents.END_CLIENT_TICK.register(this::onEndClientTick);
    }

    /**
     * Classifies a stack by its registry path only, so the namespace is ignored. An empty or
     * non-damageable stack gives NONE, and a damageable item matching no rule gives GENERIC.
     */
    private static BreakableItemType breakableType(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return BreakableItemType.NONE;
        if (!stack.isDamageableItem()) return BreakableItemType.NONE;

        Item item = stack.getItem();
        String id = BuiltInRegistries.ITEM.getKey(item).getPath(); // ej: "diamond_pickaxe"

        // Tools (terminados en sufijo)
        if (id.endsWith("_pickaxe")) return BreakableItemType.PICKAXE;
        // The "_pickaxe" check must stay above this one, because "diamond_pickaxe" also ends in
        // "_axe" and would otherwise be classed as AXE.
        if (id.endsWith("_axe")) return BreakableItemType.AXE;
        if (id.endsWith("_shovel")) return BreakableItemType.SHOVEL;
        if (id.endsWith("_hoe")) return BreakableItemType.HOE;
        if (id.endsWith("_sword")) return BreakableItemType.SWORD;

        // Otros comunes
        if (id.equals("bow")) return BreakableItemType.BOW;
        if (id.equals("crossbow")) return BreakableItemType.CROSSBOW;
        if (id.equals("trident")) return BreakableItemType.TRIDENT;
        if (id.equals("shield")) return BreakableItemType.SHIELD;
        if (id.equals("fishing_rod")) return BreakableItemType.FISHING_ROD;
        if (id.equals("shears")) return BreakableItemType.SHEARS;
        if (id.equals("flint_and_steel")) return BreakableItemType.FLINT_AND_STEEL;
        if (id.equals("brush")) return BreakableItemType.BRUSH;
        if (id.equals("mace")) return BreakableItemType.MACE;

        // Palitos
        if (id.equals("carrot_on_a_stick")) return BreakableItemType.CARROT_STICK;
        if (id.equals("warped_fungus_on_a_stick")) return BreakableItemType.WARPED_STICK;

        // Fallback: si tiene durabilidad pero no lo categorizamos
        return BreakableItemType.GENERIC;
    }

    private void onEndClientTick(Minecraft client) {
        // Skips ticks with no player or world, such as in menus or while loading.
        if (client == null || client.player == null || client.level == null) return;

        // Seguridad extra: si CONFIG se perdio por alguna razon
        if (CONFIG == null) {
            CONFIG = JarvisConfigIO.loadOrCreate();
            voice.setLanguage(CONFIG.audioLanguage);
            lastLanguage = CONFIG.audioLanguage;
        }

        // Wall-clock milliseconds; compared with AttackRecord.lastAttackMs() and passed to the
        // alert manager as the current time.
        long now = System.currentTimeMillis();

        // cambio de idioma en runtime
        if (CONFIG.audioLanguage != lastLanguage) {
            voice.setLanguage(CONFIG.audioLanguage);
            lastLanguage = CONFIG.audioLanguage;
        }

        // The life state is reported before the enabled check, so death handling still runs while
        // the mod is off.
        boolean alive = client.player.isAlive();

        // Death event SIEMPRE (aunque el mod este OFF)
        alertManager.onLifeState(alive, CONFIG, now);

        // Visible only while enabled and within the window; for an attack at 10000 ms the bar
        // shows at now=12999 (2999 <= 3000) and hides at 13001.
        combatBossBar.setVisible(CONFIG.enabled && now - AttackRecord.lastAttackMs() <= COMBAT_WINDOW_MS);

        // Si el mod esta apagado: no hay scan ni alertas de scan.
        if (!CONFIG.enabled) return;

        // Scan cada N ticks
        scanTickCounter++;
        // Math.max(1, ...) makes an interval of 0 or below scan every tick; with 8, the counter
        // reaches 8 on the eighth tick, a scan runs and the counter resets, giving one scan per 8
        // ticks.
        if (scanTickCounter < Math.max(1, CONFIG.scanIntervalTicks)) return;
        scanTickCounter = 0;

        // Overall armor %
        int armorPct = ArmorCalculator.computeOverallArmorPercent(client.player);

        // Health %
        float hp = client.player.getHealth();
        float maxHp = client.player.getMaxHealth();
        // The guard avoids dividing by a zero max health; hp 6.5 of 20 gives 32.5, which
        // Math.round turns into 33.
        int healthPct = (maxHp <= 0.01f) ? 0 : Math.round((hp / maxHp) * 100.0f);

        // Inventory scan
        var inv = InventoryScanner.scan(client.player);

        // Armor uses-left por pieza
        var uses = ArmorCalculator.computePieceUsesLeft(client.player);

        // Items en mano (durabilidad)
        ItemStack mainStack = client.player.getMainHandItem();
        ItemStack offStack = client.player.getOffhandItem();

        int mainUses = DurabilityUtil.usesLeft(mainStack);
        int offUses = DurabilityUtil.usesLeft(offStack);

        BreakableItemType mainType = breakableType(mainStack);
        BreakableItemType offType = breakableType(offStack);

        // A slot missing from the uses map reads as Integer.MAX_VALUE, so an empty armor slot
        // never counts as low on uses.
        lastSnapshot = new ScanSnapshot(
                armorPct,
                healthPct,
                inv.speedPotions(),
                inv.strengthPotions(),
                inv.goldenApples(),
                inv.enchantedGoldenApples(),
                inv.enderPearls(),
                inv.experienceBottles(),
                inv.totems(),
                uses.getOrDefault(ArmorSlot.HELMET, Integer.MAX_VALUE),
                uses.getOrDefault(ArmorSlot.CHESTPLATE, Integer.MAX_VALUE),
                uses.getOrDefault(ArmorSlot.LEGGINGS, Integer.MAX_VALUE),
                uses.getOrDefault(ArmorSlot.BOOTS, Integer.MAX_VALUE),

                mainType,
                offType,
                mainUses,
                offUses
        );

        // Runs only on scan ticks, always with the snapshot built just above.
        alertManager.evaluateAndQueueWarnings(lastSnapshot, CONFIG, now);
    }

    /**
     * Flips mute and saves it at once. When voice alerts are on, a confirmation plays in both
     * directions at master volume, for example 85% becomes 0.85.
     */
    private void toggleMute() {
        CONFIG.muted = !CONFIG.muted;
        JarvisConfigIO.save(CONFIG);

        if (CONFIG.voiceAlertsEnabled) {
            float master = CONFIG.volMasterPercent / 100f;
            voice.play(CONFIG.muted ? "voice_alerts_off" : "voice_alerts_on", master);
        }
    }
}
