// Stand-in for Minecraft 1.20.1's LevelRenderer (host, not the real code): its static line-box helpers, which feed the edges to the buffer and count the boxes.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

import net.minecraft.client.FrameReport;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LevelRenderer {
    private static long lineBoxes;
    private static long shapeBoxes;

    /** renderLineBox: the 12 edges of the box as 24 line vertices. */
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        edges(pose.last(), consumer, box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_, r, g, b, a);
        lineBoxes++;
        if (FrameReport.current() != null) FrameReport.current().lineBoxColours.add(new float[] {r, g, b});
    }

    /** renderVoxelShape: the edges of every box of the shape, moved by (x, y, z). */
    public static void m_285900_(PoseStack pose, VertexConsumer consumer, VoxelShape shape, double x, double y, double z,
                                 float r, float g, float b, float a, boolean colorize) {
        for (AABB box : shape.toAabbs()) {
            edges(pose.last(), consumer, box.f_82288_ + x, box.f_82289_ + y, box.f_82290_ + z,
                    box.f_82291_ + x, box.f_82292_ + y, box.f_82293_ + z, r, g, b, a);
            shapeBoxes++;
        }
    }

    private static void edges(Matrix4f m, VertexConsumer c, double x0, double y0, double z0, double x1, double y1, double z1,
                              float r, float g, float b, float a) {
        double[][] corners = new double[8][];
        for (int i = 0; i < 8; i++) {
            corners[i] = new double[] {(i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1, (i & 4) == 0 ? z0 : z1};
        }
        for (int i = 0; i < 8; i++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((i & bit) == 0) { // edge from corner i to the corner differing in one coordinate
                    line(m, c, corners[i], r, g, b, a);
                    line(m, c, corners[i | bit], r, g, b, a);
                }
            }
        }
    }

    private static void line(Matrix4f m, VertexConsumer c, double[] p, float r, float g, float b, float a) {
        // No normal is written here; the real line vertices carry one per edge, as the lines
        // format needs.
        c.vertex(m, (float) p[0], (float) p[1], (float) p[2]).color(r, g, b, a).endVertex();
    }

    /** Line boxes drawn by renderLineBox since start. */
    public static long lineBoxes() { return lineBoxes; }

    /** Shape boxes drawn by renderVoxelShape since start. */
    public static long shapeBoxes() { return shapeBoxes; }
}
