package com.talrarel.jarvispvp.config;

/**
 * Stored as JSON by Gson, with field names as file keys. Keys missing from the file keep the
 * defaults below, and renaming a field drops its saved value.
 */
public final class JarvisConfig {

    // Global
    public boolean enabled = true;
    public boolean combatModeOnly = true;
    // Cap global: máximo de alertas (voz) encoladas en un mismo scan/tick
    public int maxAlertsPerScan = 2;

    // Voice
    public boolean voiceAlertsEnabled = true;
    public boolean muted = false;

    // Volumes (%)
    public int volMasterPercent = 100;     // multiplicador global
    public int volInfoPercent = 85;
    public int volWarningPercent = 95;
    public int volCriticalPercent = 115;

    // Audio language (voiceover directory)
    public AudioLanguage audioLanguage = AudioLanguage.AUTO;

    // HUD
    public boolean hudActionbar = false;
    public boolean hudTitleSubtitle = true;

    // Solo cuando hudTitleSubtitle=true: separación vertical del subtítulo desde el título
    public int hudMessageYOffset = 18;

    public boolean hudBossbar = false;
    public int hudBossbarTicks = 40;

    // Bossbar persistente en combate (independiente de hudBossbar que es para alertas temporales)
    public boolean combatBossBarEnabled = false;
    public boolean combatBossBarPulse = false;

    // Scan cadence (ticks)
    public int scanIntervalTicks = 8;

    // HEALTH
    public boolean alertHealth = true;
    /**
     * Percent of max health. Critical should stay below low.
     */
    public int healthCriticalPercent = 20;
    public int healthLowPercent = 40;

    // Rearme por margen (evita spam por oscilar cerca del umbral)
    public int healthRearmMargin = 5;

    // Health cooldowns (seconds)
    public int cdHealthCriticalSec = 4;
    public int cdHealthLowSec = 6;

    // ARMOR (overall armor%)
    public boolean alertArmorCompromised = false;
    /**
     * Armor percentage thresholds go down in steps: 60, then 45, then 25.
     */
    public int armorCompromisedPercent = 60;

    public boolean alertArmorLow = true;
    public int armorLowPercent = 45;

    public boolean alertArmorCritical = true;
    public int armorCriticalPercent = 25;

    // Cooldowns (seconds)
    public int cdArmorCompromisedSec = 11;
    public int cdArmorLowSec = 10;
    public int cdArmorCriticalSec = 6;
    public int cdArmorFullSec = 6;

    // Steps (cruce hacia abajo)
    public boolean alertArmorSteps = true;
    public int cdArmorStepSec = 2;

    // Catastrophic armor
    public boolean alertArmorCatastrophic = true;

    // Usos restantes minimos en cualquier pieza (helmet/chest/legs/boots) -> catastrophic
    public int armorCatastrophicUsesLeft = 20;

    // Rearme catastrophic si TODAS las piezas quedan >= este valor
    public int armorCatastrophicRearmUses = 35;

    // Cooldown corto para catastrophic
    public int cdArmorCatastrophicSec = 4;

    // Consumables + XP 0
    public boolean alertTotems = false;
    public int cdTotemsZeroSec = 60;

    public boolean alertGapples = false;
    public boolean alertPearls = false;
    public boolean alertXp = false;

    public int cdGapplesZeroSec = 8;
    public int cdPearlsZeroSec = 5;
    public int cdXpZeroSec = 10;

    // Player Health Bar (billboard)
    public boolean healthBarEnabled = true;
    public boolean healthBarFadeWithDistance = true;
    public int healthBarHeight = 25;
    public int healthBarWidth = 3;
    public float healthBarYOffset = 0.0f;
    /**
     * Scale as a percentage, so 200 draws at twice the base size.
     */
    public int healthBarScalePercent = 200;

    // Distancia máxima para dibujar nametags/healthbars (bloques)
    public int healthBarMaxDistance = 64;

    // Modo invisible inspector para saber qué ve el mod bajo la mira
    // true = activo, false = desactivado
    public boolean healthBarInvisibleCrosshairEnabled = true;
    // alcance (bloques) para detectar que estás viendo algo y mostrar el panel
    public int healthBarInvisibleCrosshairRange = 5;

    // Separación lateral del panel (px)
    public int healthBarSideOffset = 6;
    public boolean healthBarSideRight = true; // true=derecha, false=izquierda

    public HealthBarTargetMode healthBarTargets = HealthBarTargetMode.PLAYERS;

    // Debug: fuerza render incluso si on-screen check estaría fallando (útil para diagnosticar)
    public boolean healthBarDebugForceRender = false;

    // Si true: no exige "visible" (bloqueos) para pintar
    public boolean healthBarIgnoreVisibility = false;

    // ITEM DURABILITY (items que pueden romperse: tools, palitos, bow/crossbow/trident/etc)
    public boolean alertItemDurability = true;

    // Umbrales basados en usos restantes
    public int itemDurabilityLowUsesLeft = 25;
    /**
     * Counts remaining uses. Critical should stay below low.
     */
    public int itemDurabilityCriticalUsesLeft = 10;

    // Cooldown genérico para alertas de items
    public int cdItemDurabilitySec = 6;

    // ===== CRIT INDICATOR =====
    public boolean critIndicatorEnabled = true;

    // Escala % (por defecto x1.30)
    public int critIndicatorScalePercent = 130;
}
