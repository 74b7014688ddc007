// Stand-in for Fabric API's HudElementRegistry (not the real Fabric API): keeps the layers in
// order for the stand-in launcher's frame command.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public interface HudElementRegistry {
    /** Stand-in only: the registered layers, drawn first to last. */
    Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    static void addLast(Identifier id, HudElement element) {
        ELEMENTS.put(id, element);
    }
}
