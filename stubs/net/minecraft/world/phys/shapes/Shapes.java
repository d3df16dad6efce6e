// Stand-in for Minecraft 1.20.1's Shapes (host, not the real code): builds empty, full-block, box and combined shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    /** empty */
    public static VoxelShape m_83040_() { return EMPTY; }

    /** block: the full unit cube */
    public static VoxelShape m_83144_() { return BLOCK; }

    /** create(AABB) */
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }

    /** box(minX, minY, minZ, maxX, maxY, maxZ) in block units */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Min above max is reordered here; Minecraft throws IllegalArgumentException.
        return m_83064_(new AABB(x1, y1, z1, x2, y2, z2));
    }

    /** create(minX, ..., maxZ) */
    public static VoxelShape m_166049_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return m_83048_(x1, y1, z1, x2, y2, z2);
    }

    /** or(a, b): union (kept as the list of both shapes' boxes). */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        // Overlapping boxes stay unmerged, unlike Minecraft.
        List<AABB> all = new ArrayList<>(a.toAabbs());
        all.addAll(b.toAabbs());
        return new VoxelShape(all);
    }

    /** or(first, others...) */
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        VoxelShape s = first;
        for (VoxelShape o : others) s = m_83110_(s, o);
        return s;
    }
}
