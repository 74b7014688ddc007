// Stand-in for Minecraft's KeyMapping (not the real game): a key press queues a click that
// consumeClick takes back.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** Stand-in only: the mappings registered through KeyMappingHelper. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int keyCode;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public static void click(int keyCode) {
        for (KeyMapping k : ALL) {
            if (k.keyCode == keyCode) k.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
