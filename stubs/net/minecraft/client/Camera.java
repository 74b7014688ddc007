// Stand-in for Minecraft's Camera (not the real game): first person, at the player's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private final Minecraft minecraft;

    public Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Vec3 position() {
        // Fixed 1.62 eye offset, unlike the game's pose-dependent, interpolated eye height.
        return minecraft.player.position().add(0, 1.62, 0);
    }

    public Vector3f forwardVector() {
        Entity e = minecraft.player;
        double yaw = Math.toRadians(e.getYRot());
        double pitch = Math.toRadians(e.getXRot());
        return new Vector3f((float) (-Math.sin(yaw) * Math.cos(pitch)), (float) -Math.sin(pitch), (float) (Math.cos(yaw) * Math.cos(pitch)));
    }
}
