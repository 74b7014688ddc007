// Stand-in for Fabric Loader (not the real loader): reads every fabric.mod.json on the classpath,
// hands its mixin configs to the stand-in injector and creates entrypoints by name.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.impl.Mixins;

/**
 * Unlike Fabric Loader, where FabricLoader is an interface, this stub builds itself on the first
 * getInstance call and registers mixins only then.
 */
public final class FabricLoader {
    private static FabricLoader instance;
    private final List<String> modIds = new ArrayList<>();
    private final Map<String, List<String>> entrypoints = new HashMap<>();
    private final Map<String, Object> created = new HashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject mod = read(url);
                modIds.add(mod.get("id").getAsString());
                if (mod.has("entrypoints")) {
                    for (Map.Entry<String, JsonElement> e : mod.getAsJsonObject("entrypoints").entrySet()) {
                        // Entries must be plain strings here; Fabric Loader also accepts object
                        // entries for entrypoints and mixins, on which getAsString throws in this
                        // stub.
                        for (JsonElement cls : e.getValue().getAsJsonArray()) {
                            entrypoints.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(cls.getAsString());
                        }
                    }
                }
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        JsonObject json = read(FabricLoader.class.getClassLoader().getResource(config.getAsString()));
                        Mixins.apply(json);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read mod metadata", e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    static JsonObject read(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", "run")).resolve("config");
    }

    /** Stand-in helper: the ids of the loaded mods, which are also their asset namespaces. */
    public List<String> getModIds() {
        return modIds;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            out.add(type.cast(created.computeIfAbsent(name, FabricLoader::create)));
        }
        return out;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }
}
