// Stand-in for Minecraft's Language (not the real game): reads assets/<mod id>/lang/<code>.json of
// every loaded mod, over en_us, for the game's language code.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class Language {
    private static final Map<String, Language> LOADED = new HashMap<>();
    private final Map<String, String> entries = new HashMap<>();

    private Language(String code) {
        for (String namespace : FabricLoader.getInstance().getModIds()) {
            load("assets/" + namespace + "/lang/en_us.json");
            load("assets/" + namespace + "/lang/" + code + ".json");
        }
    }

    public static synchronized Language getInstance() {
        Minecraft mc = Minecraft.getInstance();
        // The language is chosen from the options' code on each call and cached per code; in the
        // game the language manager sets one instance on reload.
        return LOADED.computeIfAbsent(mc == null ? "en_us" : mc.options.languageCode, Language::new);
    }

    private void load(String path) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return;
            Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            entries.putAll(new Gson().<Map<String, String>>fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
