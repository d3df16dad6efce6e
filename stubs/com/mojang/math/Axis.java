// Stand-in for Mojang's Axis (host, not the real code): rotations about the X, Y and Z axes as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** XP: about +X */
    Axis f_252529_ = rad -> new Quaternionf().rotationX(rad);
    /** YP: about +Y */
    Axis f_252436_ = rad -> new Quaternionf().rotationY(rad);
    /** ZP: about +Z */
    Axis f_252403_ = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
