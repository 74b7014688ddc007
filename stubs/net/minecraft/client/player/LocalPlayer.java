// Stand-in for Minecraft's LocalPlayer (not the real game): its action-bar text goes to the HUD.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, int id, ClientPacketListener connection) {
        super(id, Component.literal("Player"));
        this.minecraft = minecraft;
        this.connection = connection;
    }

    @Override
    public void sendOverlayMessage(Component message) {
        minecraft.gui.setOverlayMessage(message, false);
    }
}
