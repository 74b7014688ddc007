/*
 * Plays this mod's voice clips through Minecraft's client sound system, picking a Spanish or
 * English folder per clip. play builds an identifier from the mod id, a language prefix and the
 * clip name, and queues playback on the client thread. It queues nothing when the name is blank.
 * The queued task skips ids the sound manager has not registered. The language comes from the
 * setting or, on AUTO, from the game's language code.
 */
package com.talrarel.jarvispvp.voice;

import com.talrarel.jarvispvp.config.AudioLanguage;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public final class VoicePlayer {

    private final String modId;
    /**
     * Starts as AUTO, and setLanguage ignores null, so the field stays non-null.
     */
    private AudioLanguage lang = AudioLanguage.AUTO;

    public VoicePlayer(String modId) {
        this.modId = modId;
    }

    /** Permite fijar el idioma desde la config (ES/EN/AUTO). */
    public void setLanguage(AudioLanguage lang) {
        if (lang != null) this.lang = lang;
    }

    /** Método simple: volumen por defecto 1.0. */
    public void play(String soundId) {
        play(soundId, 1f);
    }

    /** Fuerza el ejecutar en el thread del cliente para evitar operaciones fuera de main thread. */
    public void play(String soundId, float volume) {
        if (soundId == null || soundId.isBlank()) return;
        Minecraft client = Minecraft.getInstance();
        if (client == null) return;

        // Volume is capped to 0–2, so 3.5 becomes 2.0 and -1 becomes 0.
        final float vol = clamp(volume, 0f, 2f);
        // Runs later on the client thread, so the prefix comes from the language set when the task
        // runs, not when play was called.
        client.execute(() -> {
            SoundManager sm = client.getSoundManager();
            if (sm == null) return;

            String prefix = resolveSoundPrefix(client);
            // With prefix "en/" and soundId "kill", the path is "en/kill" in the mod's namespace.
            Identifier id = Identifier.fromNamespaceAndPath(modId, prefix + soundId);

            // Si no existe en el sound manager, no intentes reproducir
            WeighedSoundEvents set = sm.getSoundEvent(id);
            // A missing clip is skipped silently, with no fallback to the other language.
            if (set == null) return;

            // Altura tonal = 1f, posición relativa al jugador
            sm.play(new IdSoundInstance(id, SoundSource.MASTER, vol, 1f));
        });
    }

    /** Detiene todos los sonidos activos. */
    public void stopAll() {
        Minecraft client = Minecraft.getInstance();
        if (client == null) return;
        client.execute(() -> {
            SoundManager sm = client.getSoundManager();
            if (sm != null) sm.stop();
        });
    }

    // ================= Helpers =================

    private String resolveSoundPrefix(Minecraft client) {
        AudioLanguage effective = lang;
        if (effective == null || effective == AudioLanguage.AUTO) {
            effective = resolveFromGameLanguage(client);
        }
        // Only EN picks "en/", and every other value, ES included, picks "es/".
        return (effective == AudioLanguage.EN) ? "en/" : "es/";
    }

    private static AudioLanguage resolveFromGameLanguage(Minecraft client) {
        String code = null;
        if (client.options != null) {
            code = client.options.languageCode; // p.ej. "en_us", "es_es"
        }
        // An unset code falls back to English.
        if (code == null || code.isBlank()) return AudioLanguage.EN;
        // Lets "ES-MX" match as "es_mx".
        code = code.toLowerCase(Locale.ROOT).replace('-', '_');
        if (code.equals("es") || code.startsWith("es_")) return AudioLanguage.ES;
        if (code.equals("en") || code.startsWith("en_")) return AudioLanguage.EN;
        // por defecto
        return AudioLanguage.EN;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** Instancia custom para permitir pasar el Identifier directamente. */
    private static final class IdSoundInstance extends AbstractSoundInstance {
        /**
         * Zero position with relative true and no attenuation plays the clip at the listener at
         * full volume regardless of movement.
         */
        private IdSoundInstance(Identifier id, SoundSource category, float volume, float pitch) {
            super(id, category, RandomSource.create());
            this.volume = volume;
            this.pitch = pitch;
            this.x = 0; this.y = 0; this.z = 0;
            this.attenuation = SoundInstance.Attenuation.NONE;
            this.looping = false;
            this.delay = 0;
            // posición relativa al jugador
            this.relative = true;
        }
    }
}
