/*
 * Persists JarvisConfig as pretty-printed UTF-8 JSON in the Fabric config directory.
 */
package com.talrarel.jarvispvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class JarvisConfigIO {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "jarvispvp.json";

    private JarvisConfigIO() {}

    /**
     * A missing file is created with defaults. A read or parse error also overwrites the file with
     * defaults. Empty JSON yields defaults but is not written back. Keys absent from the file keep
     * their field initializers, because Gson uses the no-argument constructor.
     */
    public static JarvisConfig loadOrCreate() {
        Path path = getPath();

        if (!Files.exists(path)) {
            JarvisConfig cfg = new JarvisConfig();
            save(cfg);
            return cfg;
        }

        try {
            String json = Files.readString(path, StandardCharsets.UTF_8);
            JarvisConfig cfg = GSON.fromJson(json, JarvisConfig.class);

            // Safety net: nunca permitir config null.
            if (cfg == null) cfg = new JarvisConfig();
            return cfg;
        } catch (Exception e) {
            JarvisConfig cfg = new JarvisConfig();
            save(cfg);
            return cfg;
        }
    }

    /**
     * Creates the config directory if needed. An IOException is swallowed, so a failed write is
     * silent and leaves the in-memory config unchanged.
     */
    public static void save(JarvisConfig cfg) {
        try {
            Path path = getPath();
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(cfg), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    private static Path getPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }
}
