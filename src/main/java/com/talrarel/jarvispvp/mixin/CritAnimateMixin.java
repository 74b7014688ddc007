package com.talrarel.jarvispvp.mixin;

import com.talrarel.jarvispvp.combat.AttackRecord;
import com.talrarel.jarvispvp.render.CritIndicatorManager;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Mixin que registra en CritIndicatorManager los críticos del jugador.
@Mixin(ClientPacketListener.class)
public class CritAnimateMixin {
    /**
     * How long after the player's attack a critical-hit animation on that target still counts as
     * the player's own crit.
     */
    private static final long ATTACK_WINDOW_MS = 1000L;

    /**
     * Runs at the end of the handler: off the client thread the handler hands the packet over and
     * ends before this point, so it runs once, on the client thread that draws the indicator.
     */
    @SuppressWarnings("unused")
    @Inject(method = "handleAnimate", at = @At("TAIL"))
    private void jarvis_onAnimate(ClientboundAnimatePacket packet, CallbackInfo ci) {
        if (packet.getAction() != ClientboundAnimatePacket.CRITICAL_HIT) return;
        long now = System.currentTimeMillis();
        if (packet.getId() != AttackRecord.lastTargetId()) return;
        if (now - AttackRecord.lastAttackMs() > ATTACK_WINDOW_MS) return;
        CritIndicatorManager.INSTANCE.registerCrit(packet.getId(), now);
    }
}
