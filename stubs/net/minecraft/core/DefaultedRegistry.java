// Stand-in for Minecraft's DefaultedRegistry (not the real game): unknown values and keys give
// the default entry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class DefaultedRegistry<T> {
    private final Identifier defaultKey;
    private final Map<Identifier, T> byKey = new HashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public DefaultedRegistry(Identifier defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * Registering a key again overwrites it here; the game's registries reject duplicates and
     * refuse writes once frozen.
     */
    public <V extends T> V register(Identifier key, V value) {
        byKey.put(key, value);
        byValue.put(value, key);
        return value;
    }

    public boolean containsKey(Identifier key) {
        return byKey.containsKey(key);
    }

    public Identifier getKey(T value) {
        return byValue.getOrDefault(value, defaultKey);
    }

    public T getValue(Identifier key) {
        return byKey.getOrDefault(key, byKey.get(defaultKey));
    }
}
