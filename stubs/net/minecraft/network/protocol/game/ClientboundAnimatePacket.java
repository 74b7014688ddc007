// Stand-in for Minecraft's ClientboundAnimatePacket (not the real game).
package net.minecraft.network.protocol.game;

public class ClientboundAnimatePacket {
    public static final int CRITICAL_HIT = 4;

    private final int id;
    private final int action;

    /**
     * Unlike the game, built from an id, not an Entity.
     */
    public ClientboundAnimatePacket(int id, int action) {
        this.id = id;
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public int getAction() {
        return action;
    }
}
