// Stand-in for Minecraft's GameRenderer (not the real renderer): only the world-to-screen
// projection, a plain perspective with a 70 degree vertical field of view.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class GameRenderer {
    private static final double TAN_HALF_FOV = Math.tan(Math.toRadians(35));
    private final Minecraft minecraft;
    private final Camera camera;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.camera = new Camera(minecraft);
    }

    public Camera getMainCamera() {
        return camera;
    }

    /** Normalized device coordinates: on screen when x and y are within -1..1. */
    public Vec3 projectPointToScreen(Vec3 world) {
        Vector3f forward = camera.forwardVector();
        Vector3f left = new Vector3f(0, 1, 0).cross(forward).normalize();
        Vector3f up = new Vector3f(forward).cross(left);
        Vec3 d = world.subtract(camera.position());
        Vector3f v = new Vector3f((float) d.x, (float) d.y, (float) d.z);
        float depth = v.dot(forward);
        Window w = minecraft.getWindow();
        double aspect = (double) w.getGuiScaledWidth() / w.getGuiScaledHeight();
        return new Vec3(-v.dot(left) / (depth * TAN_HALF_FOV * aspect), v.dot(up) / (depth * TAN_HALF_FOV), depth);
    }
}
