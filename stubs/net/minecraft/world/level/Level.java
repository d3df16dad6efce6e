// Stand-in for Minecraft 1.20.1's Level (host, not the real code): one flat dimension: blocks by position over a stone floor, block entities, entities, clipping, sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/**
 * Unlike vanilla, blocks live in one map over a generated stone floor, with no chunks, lighting or
 * packets to clients.
 */
public abstract class Level implements LevelAccessor, AutoCloseable {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    /** END */
    public static final ResourceKey<Level> f_46430_ = key("the_end");

    /** Top of the generated floor: blocks at y <= FLOOR_TOP are stone unless set. */
    public static final int FLOOR_TOP = 63;

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", path));
    }

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.create();

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<?>> tickers = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ChunkSource chunkSource = new ChunkSource(this);
    private final net.minecraft.world.scores.Scoreboard ownScoreboard = new net.minecraft.world.scores.Scoreboard();
    private DamageSources damageSources;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.dimensionType = dimension == f_46429_ ? DimensionType.NETHER
                : dimension == f_46430_ ? DimensionType.END : DimensionType.OVERWORLD;
    }

    // ---------------------------------------------------------------- dimension and time

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override
    public DimensionType m_6042_() { return dimensionType; }

    @Override
    public int m_141937_() { return dimensionType.minY(); }

    @Override
    public int m_151558_() { return dimensionType.minY() + dimensionType.height(); }

    /** isOutsideBuildHeight */
    public boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    @Override
    public boolean m_5776_() { return f_46443_; }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** Host-internal: sets the game time (a client mirror copies the server's). */
    public void setGameTime(long time) { this.gameTime = time; }

    /** getDayTime: this host has no day cycle apart from game time. */
    public long m_46468_() { return gameTime; }

    @Override
    public RandomSource m_213780_() { return f_46441_; }

    @Override
    public MinecraftServer m_7654_() { return null; }

    /** getChunkSource */
    public ChunkSource m_7726_() { return chunkSource; }

    /** getScoreboard (the server level answers the server's scoreboard). */
    public net.minecraft.world.scores.Scoreboard m_6188_() { return ownScoreboard; }

    /** damageSources */
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /** mayInteract: no spawn protection here. */
    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    // ---------------------------------------------------------------- blocks

    /** The generated block at a position: stone at y <= 63, air above. */
    protected BlockState generatedState(BlockPos pos) {
        // Vanilla reads blocks from generated chunks; here any unset position at or below
        // FLOOR_TOP reads as stone, so clearing such a block stores air in the map rather than
        // removing an entry.
        return pos.m_123342_() <= FLOOR_TOP && pos.m_123342_() >= m_141937_()
                ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Above or below the build range this gives plain air, where vanilla gives void air.
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        BlockState set = blocks.get(pos);
        return set != null ? set : generatedState(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    private int setBlockDepth;

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        // Only flags 1, 16 and 64 change what happens in this method; flag 2, which makes vanilla
        // send the change to clients, has no effect here.
        boolean isMoving = (flags & 64) != 0;
        if (state.equals(generatedState(pos))) blocks.remove(pos); else blocks.put(pos, state);

        Block oldBlock = old.m_60734_();
        Block newBlock = state.m_60734_();
        if (!f_46443_) {
            oldBlock.m_6810_(old, this, pos, state, isMoving);
        } else if (oldBlock != newBlock) {
            removeBlockEntity(pos);
        }
        // A block entity never outlives a change to another block.
        if (oldBlock != newBlock && blockEntities.containsKey(pos)) removeBlockEntity(pos);
        if (m_8055_(pos) != state) return true; // set, then changed again by onRemove
        if (!f_46443_) {
            newBlock.m_6807_(state, this, pos, old, isMoving);
        }
        if (m_8055_(pos) == state && newBlock instanceof EntityBlock eb) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = eb.m_142194_(pos, state);
                if (be != null) addBlockEntity(be);
            } else {
                be.m_155250_(state);
                refreshTicker(be);
            }
        }
        // Vanilla makes the flag-1 neighbour-changed calls before the shape updates and whatever
        // flag 16 says; here both run inside this branch, shapes first, so flag 16 also stops the
        // neighbour-changed calls.
        if (m_8055_(pos) == state && (flags & 16) == 0 && setBlockDepth < 512) {
            setBlockDepth++;
            try {
                updateNeighbours(pos, state, flags);
            } finally {
                setBlockDepth--;
            }
        }
        return true;
    }

    /** Neighbour shape updates (and neighbour-changed calls for flag 1) around a changed position. */
    private void updateNeighbours(BlockPos pos, BlockState state, int flags) {
        for (Direction dir : Direction.values()) {
            BlockPos np = pos.m_121945_(dir);
            BlockState neighbour = m_8055_(np);
            BlockState updated = neighbour.m_60728_(dir.m_122424_(), state, this, np, pos);
            if (updated != neighbour) {
                m_7731_(np, updated, flags & ~32);
            }
        }
        if ((flags & 1) != 0 && !f_46443_) {
            for (Direction dir : Direction.values()) {
                BlockPos np = pos.m_121945_(dir);
                BlockState neighbour = m_8055_(np);
                neighbour.m_60734_().m_6861_(neighbour, this, np, state.m_60734_(), pos, false);
            }
        }
    }

    /** setBlockAndUpdate */
    @Override
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        BlockState replacement = m_6425_(pos).m_76188_();
        return m_7731_(pos, replacement, 3 | (isMoving ? 64 : 0));
    }

    /** destroyBlock(pos, dropItems): replaces the block with its fluid or air (there are no drops here). */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // Vanilla also plays the break effect and emits a game event when it destroys a block;
        // this stub only swaps the block.
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3);
    }

    /** Host-internal: every position whose block differs from the generated floor. */
    public Map<BlockPos, BlockState> changedBlocks() {
        return new LinkedHashMap<>(blocks);
    }

    // ---------------------------------------------------------------- block entities

    /** Host-internal: puts a block entity into this level at its position and sets up its ticker. */
    public void addBlockEntity(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
        be.m_6339_();
        refreshTicker(be);
        be.onLoad();
    }

    /** Host-internal: removes (and marks removed) the block entity at a position. */
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        tickers.remove(pos);
        if (be != null) be.m_7651_();
    }

    private void refreshTicker(BlockEntity be) {
        BlockState state = be.m_58900_();
        BlockEntityTicker<?> ticker = state.m_60734_() instanceof EntityBlock eb ? eb.m_142354_(this, state, be.m_58903_()) : null;
        if (ticker == null) tickers.remove(be.m_58899_()); else tickers.put(be.m_58899_(), ticker);
    }

    /** Host-internal: the block entities in this level. */
    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /** Host-internal: runs each block entity's ticker once (a snapshot, so tickers may change blocks). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntityTicker<?>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be == null || be.m_58901_() || tickers.get(e.getKey()) != e.getValue()) continue;
            ((BlockEntityTicker) e.getValue()).m_155252_(this, e.getKey(), be.m_58900_(), be);
        }
    }

    // ---------------------------------------------------------------- entities

    /** addFreshEntity: posts EntityJoinLevelEvent (cancelable) and adds the entity. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** Host-internal: takes an entity out of this level (teleport to another level, logout, unload): EntityLeaveLevelEvent. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** Host-internal: a snapshot of the entities in this level. */
    public List<Entity> allEntities() {
        return new ArrayList<>(entities);
    }

    /** Host-internal: ticks each live entity, runs entityInside for the blocks its box is in, drops removed ones. */
    public void tickEntities() {
        tickEntities(e -> true);
    }

    /** Host-internal: tickEntities for the entities that pass the filter. */
    protected void tickEntities(Predicate<Entity> which) {
        for (Entity e : allEntities()) {
            if (e.m_213877_() || !entities.contains(e) || !which.test(e)) continue;
            e.m_8119_();
            if (!e.m_213877_() && entities.contains(e)) checkInsideBlocks(e);
        }
        for (Entity e : allEntities()) if (e.m_213877_()) removeEntity(e);
    }

    /** Calls entityInside for every block whose space the entity's (slightly shrunk) box is in. */
    protected void checkInsideBlocks(Entity e) {
        AABB box = e.m_20191_().m_82406_(1.0E-7);
        BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos max = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);
        for (BlockPos p : BlockPos.m_121940_(min, max)) {
            BlockState state = m_8055_(p);
            if (state.m_60795_()) continue;
            state.m_60682_(this, p, e);
            if (e.m_213877_()) return;
        }
    }

    /** getEntity(int id), or null. */
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id && !e.m_213877_()) return e;
        return null;
    }

    /** Host-internal: the entity with that UUID in this level, or null. */
    public Entity findEntity(UUID uuid) {
        for (Entity e : entities) if (e.m_20148_().equals(uuid) && !e.m_213877_()) return e;
        return null;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** getPlayerByUUID, or null. */
    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e == except || e.m_213877_()) continue;
            if (e.m_20191_().m_82381_(box) && (filter == null || filter.test(e))) out.add(e);
        }
        return out;
    }

    /** getEntities(except, box) */
    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e.m_213877_() || !type.isInstance(e)) continue;
            T t = type.cast(e);
            if (e.m_20191_().m_82381_(box) && (filter == null || filter.test(t))) out.add(t);
        }
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    // ---------------------------------------------------------------- collision

    /** Host-internal: the block collision boxes (world coordinates) that intersect the box. */
    public List<AABB> blockCollisionBoxes(Entity entity, AABB box) {
        CollisionContext ctx = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
        List<AABB> out = new ArrayList<>();
        BlockPos min = BlockPos.m_274561_(box.f_82288_ - 1.0E-7, box.f_82289_ - 1.0E-7, box.f_82290_ - 1.0E-7);
        BlockPos max = BlockPos.m_274561_(box.f_82291_ + 1.0E-7, box.f_82292_ + 1.0E-7, box.f_82293_ + 1.0E-7);
        for (BlockPos p : BlockPos.m_121940_(min, max)) {
            BlockState state = m_8055_(p);
            if (state.m_60795_()) continue;
            for (AABB local : state.m_60742_(this, p, ctx).toAabbs()) {
                AABB world = local.m_82338_(p);
                if (world.m_82381_(box)) out.add(world);
            }
        }
        return out;
    }

    /** noCollision(entity, box): no block collision box and no other collidable entity intersects the box. */
    public boolean m_45756_(Entity entity, AABB box) {
        // No world border is checked here, unlike vanilla's noCollision.
        if (!blockCollisionBoxes(entity, box).isEmpty()) return false;
        for (Entity other : entities) {
            if (other == entity || other.m_213877_()) continue;
            if (other.m_5829_() && other.m_20191_().m_82381_(box)) return false;
        }
        return true;
    }

    /** noCollision(box) */
    public boolean m_45772_(AABB box) {
        return m_45756_(null, box);
    }

    // ---------------------------------------------------------------- height and rays

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = FLOOR_TOP;
        for (BlockPos p : blocks.keySet()) {
            if (p.m_123341_() == x && p.m_123343_() == z) top = Math.max(top, p.m_123342_());
        }
        for (int y = Math.min(top, m_151558_() - 1); y >= m_141937_(); y--) {
            BlockPos p = new BlockPos(x, y, z);
            if (type.matches(m_8055_(p), this, p)) return y + 1;
        }
        return m_141937_();
    }

    /** getHeightmapPos */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    @Override
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_();
        Vec3 to = ctx.m_45693_();
        Vec3 back = from.m_82546_(to);
        BlockHitResult miss = BlockHitResult.m_82426_(to, Direction.getNearest(back), BlockPos.m_274446_(to));
        if (from.equals(to)) return miss;
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        // A ray that crosses 100000 block positions without a hit gives the miss result here;
        // vanilla's traversal has no such cap.
        for (int guard = 0; guard < 100000; guard++) {
            BlockHitResult hit = clipBlock(ctx, from, to, new BlockPos(x, y, z));
            if (hit != null) return hit;
            double t = Math.min(tMaxX, Math.min(tMaxY, tMaxZ));
            if (t > 1.0) break;
            if (tMaxX == t) { x += stepX; tMaxX += tDeltaX; }
            else if (tMaxY == t) { y += stepY; tMaxY += tDeltaY; }
            else { z += stepZ; tMaxZ += tDeltaZ; }
        }
        return miss;
    }

    /** The ray's hit on one block position (its block shape, and its fluid if the ray stops at fluids), or null. */
    private BlockHitResult clipBlock(ClipContext ctx, Vec3 from, Vec3 to, BlockPos pos) {
        BlockState state = m_8055_(pos);
        BlockHitResult blockHit = null;
        if (!state.m_60795_()) {
            VoxelShape shape = ctx.m_45694_(state, this, pos);
            blockHit = shape.m_83220_(from, to, pos);
        }
        FluidState fluid = m_6425_(pos);
        if (ctx.picksFluid(fluid)) {
            VoxelShape fshape = net.minecraft.world.phys.shapes.Shapes.m_83048_(0, 0, 0, 1, fluid.clipHeight(), 1);
            BlockHitResult fluidHit = fshape.m_83220_(from, to, pos);
            if (fluidHit != null && (blockHit == null
                    || fluidHit.m_82450_().m_82557_(from) < blockHit.m_82450_().m_82557_(from))) {
                return fluidHit;
            }
        }
        return blockHit;
    }

    // ---------------------------------------------------------------- sounds and particles

    /** Host-internal: the "x y z" text of a position in printed lines. */
    public static String fmt(double x, double y, double z) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
    }

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound(except player, x, y, z, ...): prints {@code sound <id> at x y z}. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The player to exclude, the source, the volume and the pitch are ignored; vanilla sends
        // the sound to nearby players instead of printing a line.
        System.out.println("sound " + sound.getLocation() + " at " + fmt(x, y, z));
    }

    /** playSound(except player, entity, ...): at the entity's position. */
    public void m_6269_(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }

    /** playLocalSound: only a client plays local sounds; nothing on a server level. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    /** addParticle: only a client shows particles; nothing on a server level. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** addAlwaysVisibleParticle */
    public void m_6493_(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        m_7106_(particle, x, y, z, dx, dy, dz);
    }

    /**
     * Does nothing here; vanilla closes the level's chunk source.
     */
    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }
}
