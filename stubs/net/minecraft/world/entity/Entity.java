// Stand-in for Minecraft's Entity (not the real game): an id, a name, a position and a facing.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final int id;
    private final Component name;
    private final float height;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    protected Entity(int id, Component name, float height) {
        this.id = id;
        this.name = name;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public Component getDisplayName() {
        return name;
    }

    public float getBbHeight() {
        return height;
    }

    public Vec3 position() {
        return position;
    }

    /**
     * The partial tick is ignored here and the current position is returned, unlike Minecraft,
     * which interpolates from the previous tick's position.
     */
    public Vec3 getPosition(float partialTick) {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public double distanceToSqr(Entity other) {
        Vec3 d = other.position.subtract(position);
        return d.x * d.x + d.y * d.y + d.z * d.z;
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    /**
     * Always true in this stub, while Minecraft's Entity turns false once removed.
     */
    public boolean isAlive() {
        return true;
    }
}
