// Stand-in for Minecraft's MobEffects (not the real game): the effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> STRENGTH = Holder.direct(new MobEffect());

    private MobEffects() {}
}
