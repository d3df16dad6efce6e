// Stand-in for Minecraft 1.20.1's BlockState (host, not the real code): one block with one set of property values; asks its block for behaviour.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds one block and its fixed map of property values. Changing a value (setValue, cycle) looks
 * up a sibling state through the block's state definition, and behaviour calls are forwarded to
 * the block. The face-sturdiness test takes the collision boxes that lie flush with the face and
 * checks whether together they cover the whole unit square.
 */
public class BlockState {
    private static final double EPS = 1.0E-7;

    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    /** Host-internal: made once per combination by the block's StateDefinition. */
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    // ---------------------------------------------------------------- identity and properties

    /** getBlock */
    public Block m_60734_() { return owner; }

    /** is(Block) */
    public boolean m_60713_(Block block) { return owner == block; }

    /** isAir */
    public boolean m_60795_() { return owner.properties().isAir(); }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_61709_().cast(v);
    }

    /** setValue: the state of the same block with one property changed. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Comparable<?> old = values.get(property);
        if (old == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (old.equals(value)) return this;
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        BlockState s = owner.m_49965_().lookup(next);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        return s;
    }

    /** cycle: the next value of a property. */
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) {
        List<T> all = property.values();
        T cur = m_61143_(property);
        return m_61124_(property, all.get((all.indexOf(cur) + 1) % all.size()));
    }

    /** getValues */
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

    /** getProperties */
    public Collection<Property<?>> m_61147_() { return values.keySet(); }

    // ---------------------------------------------------------------- behaviour (asks the block)

    /** canSurvive */
    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }

    /** getShape(level, pos) */
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return m_60651_(level, pos, CollisionContext.m_82749_()); }

    /** getShape(level, pos, context) */
    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5940_(this, level, pos, ctx); }

    /** getCollisionShape(level, pos) */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return m_60742_(level, pos, CollisionContext.m_82749_()); }

    /** getCollisionShape(level, pos, context) */
    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5939_(this, level, pos, ctx); }

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        List<double[]> rects = new ArrayList<>();
        Direction.Axis axis = face.m_122434_();
        boolean positive = face.m_122429_() + face.m_122430_() + face.m_122431_() > 0;
        for (AABB b : m_60812_(level, pos).toAabbs()) {
            double edge = positive ? axis.m_6150_(b.f_82291_, b.f_82292_, b.f_82293_) : axis.m_6150_(b.f_82288_, b.f_82289_, b.f_82290_);
            if (positive ? edge < 1.0 - EPS : edge > EPS) continue;
            // the face rectangle in the two other axes
            switch (axis) {
                case X -> rects.add(new double[]{b.f_82289_, b.f_82290_, b.f_82292_, b.f_82293_});
                case Y -> rects.add(new double[]{b.f_82288_, b.f_82290_, b.f_82291_, b.f_82293_});
                case Z -> rects.add(new double[]{b.f_82288_, b.f_82289_, b.f_82291_, b.f_82292_});
            }
        }
        return coversUnitSquare(rects);
    }

    /** Whether the rectangles {u1, v1, u2, v2} together cover [0,1] x [0,1]. */
    private static boolean coversUnitSquare(List<double[]> rects) {
        if (rects.isEmpty()) return false;
        TreeSet<Double> us = new TreeSet<>(List.of(0.0, 1.0)), vs = new TreeSet<>(List.of(0.0, 1.0));
        for (double[] r : rects) {
            if (r[0] > 0 && r[0] < 1) us.add(r[0]);
            if (r[2] > 0 && r[2] < 1) us.add(r[2]);
            if (r[1] > 0 && r[1] < 1) vs.add(r[1]);
            if (r[3] > 0 && r[3] < 1) vs.add(r[3]);
        }
        Double[] u = us.toArray(new Double[0]), v = vs.toArray(new Double[0]);
        for (int i = 0; i + 1 < u.length; i++) {
            for (int j = 0; j + 1 < v.length; j++) {
                double cu = (u[i] + u[i + 1]) / 2, cv = (v[j] + v[j + 1]) / 2;
                boolean covered = false;
                for (double[] r : rects) {
                    if (cu >= r[0] - EPS && cu <= r[2] + EPS && cv >= r[1] - EPS && cv <= r[3] + EPS) { covered = true; break; }
                }
                if (!covered) return false;
            }
        }
        return true;
    }

    /** Host-internal: whether the block stops movement (it has a collision shape). */
    public boolean blocksMotion(BlockGetter level, BlockPos pos) {
        return !m_60812_(level, pos).m_83281_();
    }

    /** getSoundType */
    public SoundType m_60827_() { return owner.m_49962_(this); }

    /** canBeReplaced(context) */
    public boolean m_60629_(BlockPlaceContext context) { return owner.m_6864_(this, context); }

    /** canBeReplaced() */
    public boolean m_247087_() { return owner.properties().replaceable; }

    /** getFluidState */
    public FluidState m_60819_() { return owner.m_5888_(this); }

    /** updateShape */
    public BlockState m_60728_(Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return owner.m_7417_(this, dir, neighbor, level, pos, neighborPos);
    }

    /** entityInside */
    public void m_60682_(Level level, BlockPos pos, Entity entity) { owner.m_7892_(this, level, pos, entity); }

    /** onPlace */
    public void m_60696_(Level level, BlockPos pos, BlockState old, boolean isMoving) { owner.m_6807_(this, level, pos, old, isMoving); }

    /** onRemove */
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) { owner.m_6810_(this, level, pos, newState, isMoving); }

    /** getDestroySpeed: the block's destroy time (-1 for unbreakable). */
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime(); }

    /** getDestroyProgress */
    public float m_60625_(Player player, BlockGetter level, BlockPos pos) { return owner.m_5880_(this, player, level, pos); }

    /** use */
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    /** hasBlockEntity */
    public boolean m_155947_() { return owner instanceof EntityBlock; }

    /** getRenderShape */
    public RenderShape m_60799_() { return owner.m_7514_(this); }

    /** canOcclude */
    public boolean m_60815_() { return owner.properties().canOcclude(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(owner.toString());
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(e.getKey().m_61708_()).append('=').append(name(e.getKey(), e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String name(Property p, Comparable v) {
        return p.m_6940_(v);
    }

    /** Host-internal: the block's registry id text, e.g. "minecraft:stone" (or "unregistered"). */
    public String blockId() {
        var key = ForgeRegistries.BLOCKS.getKey(owner);
        return key == null ? "unregistered" : key.toString();
    }
}
