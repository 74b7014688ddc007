// Stand-in for Minecraft's ClientPacketListener (not the real game). As in the game, a packet
// handled off the client thread is handed to it first and the handler ends there.
package net.minecraft.client.multiplayer;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;

public class ClientPacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void handleAnimate(ClientboundAnimatePacket packet) {
        Mixins.inject(this, "handleAnimate", "HEAD", packet);
        if (!minecraft.isSameThread()) {
            minecraft.execute(() -> handleAnimate(packet));
            return;
        }
        Mixins.inject(this, "handleAnimate", "TAIL", packet);
    }
}
