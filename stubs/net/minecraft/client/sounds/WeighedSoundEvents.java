// Stand-in for Minecraft's WeighedSoundEvents (not the real game): a registered sound event.
package net.minecraft.client.sounds;

import net.minecraft.resources.Identifier;

public class WeighedSoundEvents {
    public WeighedSoundEvents(Identifier location, String subtitle) {
    }
}
