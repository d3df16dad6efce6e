// Stand-in for Mojang's VertexConsumer (host, not the real code): a sink that receives vertices; nothing is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Receives vertices. Implementations only count what they get. */
public interface VertexConsumer {
    /** One vertex at the given (already transformed) position. */
    VertexConsumer vertex(double x, double y, double z);

    /**
     * Colour, normal and endVertex are ignored here; real consumers record them.
     */
    default VertexConsumer color(float r, float g, float b, float a) { return this; }

    default VertexConsumer normal(float x, float y, float z) { return this; }

    default void endVertex() { }

    /** A vertex transformed by the pose matrix. */
    default VertexConsumer vertex(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1.0F));
        return vertex(v.x(), v.y(), v.z());
    }
}
