/*
 * Turns HUD text keys into localized strings and wraps them in chat Components. At class load, an
 * English and a Spanish map are read from bundled JSON resources, parsed with Gson and cleaned of
 * mis-decoded text. A missing or unreadable file leaves an empty map. Each lookup picks a map from
 * the config language, or from the client's language code when the config is null or AUTO. It
 * falls back from the chosen map to English and then to the key itself.
 */
package com.talrarel.jarvispvp.hud;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrarel.jarvispvp.config.HudDisplayLanguage;
import com.talrarel.jarvispvp.config.JarvisConfig;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class HudTextResolver {
    private static final Gson GSON = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic Map<String, String> type, so Gson builds
     * string values.
     */
    private static final Type LANG_MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();
    /**
     * Static fields initialize in declaration order, so GSON and LANG_MAP_TYPE must stay above
     * these loads, which use them.
     */
    private static final Map<String, String> EN_LANG = loadLang("en_us.json");
    private static final Map<String, String> ES_LANG = loadLang("es_es.json");

    private HudTextResolver() {
    }

    public static Component text(JarvisConfig cfg, String key, ChatFormatting... formatting) {
        String value = resolveString(cfg, key);
        return Component.literal(value).withStyle(formatting);
    }

    public static Component text(JarvisConfig cfg, String key) {
        return Component.literal(resolveString(cfg, key));
    }

    public static Component text(JarvisConfig cfg, String key, Component arg, ChatFormatting... formatting) {
        String template = resolveString(cfg, key);
        // Every "%s" in the template is replaced, not just the first, and a null argument gives an
        // empty string. Only the argument's plain text is kept, and the given formatting styles
        // the whole literal.
        String rendered = template.replace("%s", arg == null ? "" : arg.getString());
        return Component.literal(rendered).withStyle(formatting);
    }

    public static String resolveString(JarvisConfig cfg, String key) {
        HudDisplayLanguage lang = resolveLanguage(cfg);
        Map<String, String> map = lang == HudDisplayLanguage.ES ? ES_LANG : EN_LANG;
        // For example, with ES chosen and a key found only in English, the English value is
        // returned; with a key in neither map, the key itself is shown.
        return map.getOrDefault(key, EN_LANG.getOrDefault(key, key));
    }

    public static HudDisplayLanguage resolveLanguage(JarvisConfig cfg) {
        // An explicit ES or EN in the config always wins over the client language.
        if (cfg != null && cfg.hudDisplayLanguage != null && cfg.hudDisplayLanguage != HudDisplayLanguage.AUTO) {
            return cfg.hudDisplayLanguage;
        }
        Minecraft client = Minecraft.getInstance();
        String code = "en_us";
        if (client != null && client.options != null && client.options.languageCode != null) {
            code = client.options.languageCode.toLowerCase(Locale.ROOT);
        }
        // The code is lowercased first, so "es_mx" or "ES_ES" gives ES, while "pt_br" or "en_gb"
        // gives EN.
        return code.startsWith("es") ? HudDisplayLanguage.ES : HudDisplayLanguage.EN;
    }

    private static Map<String, String> loadLang(String fileName) {
        String path = "/assets/jarvispvp/lang/" + fileName;
        try (InputStream in = HudTextResolver.class.getResourceAsStream(path)) {
            if (in == null) return Collections.emptyMap();
            byte[] bytes = in.readAllBytes();
            String json = new String(bytes, StandardCharsets.UTF_8);
            // Removing the leading byte order mark keeps Gson from failing on the first character.
            if (!json.isEmpty() && json.charAt(0) == '\uFEFF') json = json.substring(1); // Quitar un BOM si lo hubiera
            Map<String, String> parsed = GSON.fromJson(json, LANG_MAP_TYPE);
            // Gson returns null for empty input, which also yields an empty map.
            return parsed == null ? Collections.emptyMap() : sanitizeLangMap(parsed);
        } catch (Exception ignored) {
        }
        return Collections.emptyMap();
    }

    private static Map<String, String> sanitizeLangMap(Map<String, String> source) {
        // A LinkedHashMap keeps the entries in file order.
        Map<String, String> sanitized = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            sanitized.put(entry.getKey(), sanitizeLangValue(entry.getValue()));
        }
        return sanitized;
    }

    private static String sanitizeLangValue(String value) {
        if (value == null) return null;
        String fixed = value;

        // Reparar texto UTF-8 que se decodificó como windows-1252
        if (fixed.indexOf('Ã') >= 0 || fixed.indexOf('â') >= 0 || fixed.indexOf('\uFFFD') >= 0) {
            // The string is turned back into windows-1252 bytes, and those bytes are then read
            // again as UTF-8.
            fixed = new String(fixed.getBytes(Charset.forName("windows-1252")), StandardCharsets.UTF_8);
        }


        // Every U+26A0 character is removed, and this also happens after any re-decoding.
        fixed = fixed.replace("\u26A0", "");
        return fixed;
    }
}
