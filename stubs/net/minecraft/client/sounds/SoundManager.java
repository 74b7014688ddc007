// Stand-in for Minecraft's SoundManager (not the real sound engine): registers the events of every
// loaded mod's assets/<mod id>/sounds.json and prints each sound played.
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;

public class SoundManager {
    private Map<Identifier, WeighedSoundEvents> registry;

    public WeighedSoundEvents getSoundEvent(Identifier id) {
        if (registry == null) registry = load();
        return registry.get(id);
    }

    public void play(SoundInstance sound) {
        // An unknown event is dropped silently here; the game's sound engine also skips it but
        // logs a warning for it.
        if (getSoundEvent(sound.getIdentifier()) == null) return;
        Main.out.println(String.format(Locale.ROOT, "sound %s %.2f", sound.getIdentifier(), sound.getVolume()));
    }

    public void stop() {
        Main.out.println("sound stop all");
    }

    private static Map<Identifier, WeighedSoundEvents> load() {
        Map<Identifier, WeighedSoundEvents> events = new HashMap<>();
        for (String namespace : FabricLoader.getInstance().getModIds()) {
            try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json")) {
                if (in == null) continue;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (String path : json.keySet()) {
                    Identifier id = Identifier.fromNamespaceAndPath(namespace, path);
                    events.put(id, new WeighedSoundEvents(id, null));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return events;
    }
}
