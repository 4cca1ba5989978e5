// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.math.Axis, only what dorvovo calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = r -> new Quaternionf().rotationX(r);
    Axis f_252436_ = r -> new Quaternionf().rotationY(r), YP = f_252436_;
    Axis f_252403_ = r -> new Quaternionf().rotationZ(r);
    Quaternionf m_252961_(float radians);
    default Quaternionf m_252977_(float degrees) { return m_252961_((float) Math.toRadians(degrees)); }
    default Quaternionf rotationDegrees(float degrees) { return m_252977_(degrees); }
}
