// Stand-in for Mojang's PoseStack (host, not the real code): a stack of JOML transform matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * Only pose matrices here; the real stack pairs each with a normal matrix.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.addLast(new Matrix4f());
    }

    /** pushPose */
    public void m_85836_() { stack.addLast(new Matrix4f(stack.getLast())); }

    /** popPose; popping the last pose fails as in the host. */
    public void m_85849_() {
        if (stack.size() <= 1) throw new NoSuchElementException("PoseStack underflow");
        stack.removeLast();
    }

    /** translate */
    public void m_85837_(double x, double y, double z) { stack.getLast().translate((float) x, (float) y, (float) z); }

    /** scale */
    public void m_85841_(float x, float y, float z) { stack.getLast().scale(x, y, z); }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) { stack.getLast().rotate(rotation); }

    /** The current pose matrix. */
    public Matrix4f last() { return stack.getLast(); }

    /** Number of pushes not yet popped (0 when balanced). */
    public int depth() { return stack.size() - 1; }

    /** True when nothing is pushed. */
    public boolean clear() { return stack.size() == 1; }
}
