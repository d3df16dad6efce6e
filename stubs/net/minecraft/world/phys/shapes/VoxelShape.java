// Stand-in for Minecraft 1.20.1's VoxelShape (host, not the real code): a block's shape as a list of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    /** Host-internal: a shape made of these boxes (empty boxes are dropped). */
    public VoxelShape(List<AABB> boxes) {
        List<AABB> kept = new ArrayList<>();
        for (AABB b : boxes) {
            if (b.m_82362_() > 1.0E-7 && b.m_82376_() > 1.0E-7 && b.m_82385_() > 1.0E-7) kept.add(b);
        }
        this.boxes = Collections.unmodifiableList(kept);
    }

    /** isEmpty */
    public boolean m_83281_() { return boxes.isEmpty(); }

    /** The boxes in block-local coordinates (host-internal, per contract). */
    public List<AABB> toAabbs() { return boxes; }

    /** toAabbs (SRG name). */
    public List<AABB> m_83299_() { return toAabbs(); }

    /** The box around all parts; throws on an empty shape, as the host does. */
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.m_82367_(o);
        return b;
    }

    /** bounds (SRG name). */
    public AABB m_83215_() { return bounds(); }

    /** min(Axis), or +infinity for an empty shape. */
    public double m_83288_(Direction.Axis axis) {
        double m = Double.POSITIVE_INFINITY;
        for (AABB b : boxes) m = Math.min(m, axis.m_6150_(b.f_82288_, b.f_82289_, b.f_82290_));
        return m;
    }

    /** max(Axis), or -infinity for an empty shape. */
    public double m_83297_(Direction.Axis axis) {
        double m = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) m = Math.max(m, axis.m_6150_(b.f_82291_, b.f_82292_, b.f_82293_));
        return m;
    }

    /** move(x, y, z) */
    public VoxelShape m_83216_(double x, double y, double z) {
        List<AABB> out = new ArrayList<>();
        for (AABB b : boxes) out.add(b.m_82386_(x, y, z));
        return new VoxelShape(out);
    }

    /** clip(from, to, pos): the nearest hit on this shape placed at pos, or null. */
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        AABB.Hit best = null;
        for (AABB local : boxes) {
            AABB.Hit h = local.m_82338_(pos).clipWithFace(from, to);
            if (h != null && (best == null || h.fraction() < best.fraction())) best = h;
        }
        // Face entries win over the inside case here. Minecraft tests the inside case first and
        // gives null for a near-zero segment.
        if (best != null) return new BlockHitResult(best.point(), best.face(), pos, false);
        // A start inside the shape counts as an inside hit, as in the host.
        for (AABB local : boxes) {
            if (local.m_82338_(pos).m_82390_(from)) {
                return new BlockHitResult(from, Direction.getNearest(from.m_82546_(to)), pos, true);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
