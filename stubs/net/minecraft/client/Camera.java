// Stand-in for Minecraft 1.20.1's Camera (host, not the real code): the view point, placed each frame at the camera entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private float yRot;
    private float xRot;
    private boolean detached;

    /** setup: at the entity's eye position (first person) or detached for the third-person views. */
    public void setup(Entity entity, CameraType type) {
        this.entity = entity;
        this.detached = !type.isFirstPerson();
        Vec3 eyes = entity.m_146892_();
        // Third person: 4 blocks behind the eyes (in front for the mirrored view), walls ignored.
        this.position = type.isFirstPerson() ? eyes
                : eyes.m_82549_(entity.m_20154_().m_82490_(type.isMirrored() ? 4.0 : -4.0));
        // Not turned for the mirrored view, unlike the real camera, which faces back at the entity
        // there.
        this.yRot = entity.m_146908_();
        this.xRot = entity.m_146909_();
    }

    /** getPosition */
    public Vec3 m_90583_() { return position; }

    public Entity getEntity() { return entity; }

    public boolean isDetached() { return detached; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }
}
