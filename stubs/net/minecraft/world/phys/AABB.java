// Stand-in for Minecraft 1.20.1's AABB (host, not the real code): an immutable axis-aligned box with intersection and ray clipping.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    private static final double EPS = 1.0E-7;

    /** minX */
    public final double f_82288_;
    /** minY */
    public final double f_82289_;
    /** minZ */
    public final double f_82290_;
    /** maxX */
    public final double f_82291_;
    /** maxY */
    public final double f_82292_;
    /** maxZ */
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    /** The unit box of a block position. */
    public AABB(BlockPos p) {
        this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1);
    }

    /** The box spanned by two corner points. */
    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** unitCubeFromLowerCorner */
    public static AABB m_82333_(Vec3 v) {
        return new AABB(v.f_82479_, v.f_82480_, v.f_82481_, v.f_82479_ + 1, v.f_82480_ + 1, v.f_82481_ + 1);
    }

    /** ofSize(centre, xSize, ySize, zSize) */
    public static AABB m_165882_(Vec3 c, double xs, double ys, double zs) {
        return new AABB(c.f_82479_ - xs / 2, c.f_82480_ - ys / 2, c.f_82481_ - zs / 2, c.f_82479_ + xs / 2, c.f_82480_ + ys / 2, c.f_82481_ + zs / 2);
    }

    /** expandTowards(x, y, z): stretches the side the vector points to. */
    public AABB m_82363_(double x, double y, double z) {
        double x1 = f_82288_, y1 = f_82289_, z1 = f_82290_, x2 = f_82291_, y2 = f_82292_, z2 = f_82293_;
        if (x < 0) x1 += x; else x2 += x;
        if (y < 0) y1 += y; else y2 += y;
        if (z < 0) z1 += z; else z2 += z;
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    /** expandTowards(Vec3) */
    public AABB m_82369_(Vec3 v) { return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** contract(x, y, z): shrinks the side the vector points to. */
    public AABB m_82310_(double x, double y, double z) {
        double x1 = f_82288_, y1 = f_82289_, z1 = f_82290_, x2 = f_82291_, y2 = f_82292_, z2 = f_82293_;
        if (x < 0) x1 -= x; else x2 -= x;
        if (y < 0) y1 -= y; else y2 -= y;
        if (z < 0) z1 -= z; else z2 -= z;
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    /** inflate(x, y, z) */
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** inflate(d) */
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }

    /** deflate(d) */
    public AABB m_82406_(double d) { return m_82400_(-d); }

    /** move(x, y, z) */
    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** move(Vec3) */
    public AABB m_82383_(Vec3 v) { return m_82386_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** move(BlockPos) */
    public AABB m_82338_(BlockPos p) { return m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_()); }

    /** intersects(AABB): overlapping interiors. */
    public boolean m_82381_(AABB o) {
        return m_82314_(o.f_82288_, o.f_82289_, o.f_82290_, o.f_82291_, o.f_82292_, o.f_82293_);
    }

    /** intersects(minX, minY, minZ, maxX, maxY, maxZ) */
    public boolean m_82314_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return f_82288_ < x2 && f_82291_ > x1 && f_82289_ < y2 && f_82292_ > y1 && f_82290_ < z2 && f_82293_ > z1;
    }

    /** intersect(AABB): the overlap box. */
    public AABB m_82323_(AABB o) {
        return new AABB(Math.max(f_82288_, o.f_82288_), Math.max(f_82289_, o.f_82289_), Math.max(f_82290_, o.f_82290_),
                Math.min(f_82291_, o.f_82291_), Math.min(f_82292_, o.f_82292_), Math.min(f_82293_, o.f_82293_));
    }

    /** minmax(AABB): the box holding both. */
    public AABB m_82367_(AABB o) {
        return new AABB(Math.min(f_82288_, o.f_82288_), Math.min(f_82289_, o.f_82289_), Math.min(f_82290_, o.f_82290_),
                Math.max(f_82291_, o.f_82291_), Math.max(f_82292_, o.f_82292_), Math.max(f_82293_, o.f_82293_));
    }

    /** contains(x, y, z): min inclusive, max exclusive. */
    public boolean m_82393_(double x, double y, double z) {
        return x >= f_82288_ && x < f_82291_ && y >= f_82289_ && y < f_82292_ && z >= f_82290_ && z < f_82293_;
    }

    /** contains(Vec3) */
    public boolean m_82390_(Vec3 v) { return m_82393_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** getCenter */
    public Vec3 m_82399_() {
        return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2);
    }

    /** getXsize */
    public double m_82362_() { return f_82291_ - f_82288_; }
    /** getYsize */
    public double m_82376_() { return f_82292_ - f_82289_; }
    /** getZsize */
    public double m_82385_() { return f_82293_ - f_82290_; }
    /** getSize: mean edge length */
    public double m_82309_() { return (m_82362_() + m_82376_() + m_82385_()) / 3.0; }

    /** hasNaN */
    public boolean m_82392_() {
        return Double.isNaN(f_82288_) || Double.isNaN(f_82289_) || Double.isNaN(f_82290_)
                || Double.isNaN(f_82291_) || Double.isNaN(f_82292_) || Double.isNaN(f_82293_);
    }

    /** clip(from, to): where the segment enters this box, if it does (a start inside does not count). */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        Hit h = clipWithFace(from, to);
        return h == null ? Optional.empty() : Optional.of(h.point);
    }

    /** Host-internal: the entry point and entered face of the segment, or null. */
    public Hit clipWithFace(Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        double best = Double.MAX_VALUE;
        Direction face = null;
        // Each face the segment can enter through, by the direction of travel on that axis.
        if (dx > EPS) { double t = (f_82288_ - from.f_82479_) / dx; if (inFaceX(from, dy, dz, t, best)) { best = t; face = Direction.WEST; } }
        else if (dx < -EPS) { double t = (f_82291_ - from.f_82479_) / dx; if (inFaceX(from, dy, dz, t, best)) { best = t; face = Direction.EAST; } }
        if (dy > EPS) { double t = (f_82289_ - from.f_82480_) / dy; if (inFaceY(from, dx, dz, t, best)) { best = t; face = Direction.DOWN; } }
        else if (dy < -EPS) { double t = (f_82292_ - from.f_82480_) / dy; if (inFaceY(from, dx, dz, t, best)) { best = t; face = Direction.UP; } }
        if (dz > EPS) { double t = (f_82290_ - from.f_82481_) / dz; if (inFaceZ(from, dx, dy, t, best)) { best = t; face = Direction.NORTH; } }
        else if (dz < -EPS) { double t = (f_82293_ - from.f_82481_) / dz; if (inFaceZ(from, dx, dy, t, best)) { best = t; face = Direction.SOUTH; } }
        if (face == null) return null;
        return new Hit(new Vec3(from.f_82479_ + dx * best, from.f_82480_ + dy * best, from.f_82481_ + dz * best), face, best);
    }

    private boolean inFaceX(Vec3 f, double dy, double dz, double t, double best) {
        // A crossing counts here for any fraction from -EPS to 1 + EPS, so a segment that starts
        // or ends exactly on a face still hits it. Minecraft's AABB.clip takes a face only for a
        // fraction strictly between 0 and 1, so such touching segments give no hit there. The Y
        // and Z checks below follow the same rule.
        if (t < -EPS || t > 1 + EPS || t >= best) return false;
        double y = f.f_82480_ + dy * t, z = f.f_82481_ + dz * t;
        return y >= f_82289_ - EPS && y <= f_82292_ + EPS && z >= f_82290_ - EPS && z <= f_82293_ + EPS;
    }

    private boolean inFaceY(Vec3 f, double dx, double dz, double t, double best) {
        if (t < -EPS || t > 1 + EPS || t >= best) return false;
        double x = f.f_82479_ + dx * t, z = f.f_82481_ + dz * t;
        return x >= f_82288_ - EPS && x <= f_82291_ + EPS && z >= f_82290_ - EPS && z <= f_82293_ + EPS;
    }

    private boolean inFaceZ(Vec3 f, double dx, double dy, double t, double best) {
        if (t < -EPS || t > 1 + EPS || t >= best) return false;
        double x = f.f_82479_ + dx * t, y = f.f_82480_ + dy * t;
        return x >= f_82288_ - EPS && x <= f_82291_ + EPS && y >= f_82289_ - EPS && y <= f_82292_ + EPS;
    }

    /** Host-internal result of {@link #clipWithFace}: point, entered face and the fraction along the segment. */
    public record Hit(Vec3 point, Direction face, double fraction) {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AABB b)) return false;
        // Coordinates are compared with ==, so here 0.0 equals -0.0 and a box with a NaN
        // coordinate never equals a copy of itself. Minecraft's AABB compares each coordinate with
        // Double.compare instead.
        return b.f_82288_ == f_82288_ && b.f_82289_ == f_82289_ && b.f_82290_ == f_82290_
                && b.f_82291_ == f_82291_ && b.f_82292_ == f_82292_ && b.f_82293_ == f_82293_;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_);
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
