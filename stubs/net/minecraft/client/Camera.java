// Stand-in for Minecraft 1.20.1: net.minecraft.client.Camera, only what dorvovo calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private final Quaternionf rotation = new Quaternionf();
    /**
     * Always the origin here, unlike Minecraft's camera position.
     */
    public Vec3 m_90583_() { return Vec3.f_82478_; }
    public Quaternionf m_253121_() { return rotation; }
}
