/*
 * Hooks the client's attack call to record the target's entity id with the current wall-clock
 * millis in AttackRecord.
 */
package com.talrarel.jarvispvp.mixin;

import com.talrarel.jarvispvp.combat.AttackRecord;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Mixin para registrar cada ataque en AttackRecord.
@Mixin(MultiPlayerGameMode.class)
public class AttackRecordMixin {

    @SuppressWarnings("unused")
    @Inject(method = "attack", at = @At("HEAD"))
    private void jarvis_onAttack(Player player, Entity target, CallbackInfo ci) {
        // The hook is injected at HEAD, so the record is written before the vanilla attack logic
        // runs; a null target leaves it unchanged.
        if (target == null) return;
        AttackRecord.set(target.getId(), System.currentTimeMillis());
    }
}
