// Stand-in for Minecraft's ClientLevel (not the real game): an empty world holding entities.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public void addEntity(Entity entity) {
        entities.put(entity.getId(), entity);
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities.values();
    }
}
