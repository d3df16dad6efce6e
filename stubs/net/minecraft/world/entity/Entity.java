// Stand-in for Minecraft 1.20.1's Entity (host, not the real code): id, UUID, position, motion and block collision, box from its type, synced data, persistent data, capabilities.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround;
    private boolean horizontalCollision;
    private AABB bb;
    private boolean removed;
    private CompoundTag persistentData;
    private boolean glowingTag;
    private boolean invisible;
    private boolean silent;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean invulnerable;
    private final List<ICapabilityProvider> capabilityProviders = new ArrayList<>();

    /** fallDistance */
    public float f_19789_;
    /** noPhysics: moves without block collision */
    public boolean f_19794_;
    /** random */
    protected final RandomSource f_19796_;
    /** tickCount */
    public int f_19797_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** xo, yo, zo: previous-tick position */
    public double f_19854_, f_19855_, f_19856_;
    /** yRotO, xRotO: previous-tick rotation */
    public float f_19859_, f_19860_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.create();
        this.uuid = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        // Only AttachCapabilitiesEvent is posted here; Forge's Entity constructor also posts
        // EntityEvent.EntityConstructing, which never reaches handlers from this stub.
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilityProviders.addAll(event.getCapabilities().values());
    }

    // ---- overridable hooks ----
    /** defineSynchedData */
    protected abstract void m_8097_();
    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);
    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** getAddEntityPacket: the stand-in sends no spawn packets itself (null). */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    /** tick */
    public void m_8119_() { baseTick(); }

    /**
     * Only stores the previous-tick position and rotation and counts the tick. The game's baseTick
     * also handles fire, fluids, portals and freezing, and the game advances tickCount from the
     * level, not here.
     */
    protected void baseTick() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
    }

    /** canBeCollidedWith */
    public boolean m_5829_() { return false; }
    /** isPickable */
    public boolean m_6087_() { return false; }
    /** isPushable */
    public boolean m_6094_() { return false; }
    public boolean canBeHitByProjectile() { return m_6084_() && m_6087_(); }

    /** isInvulnerableTo: removed entities and invulnerable ones (unless the source kills anyway). */
    public boolean m_6673_(DamageSource source) {
        // Only the generic kill type gets past invulnerability here. In the game, any source in
        // the bypasses-invulnerability tag, or a creative player, can hurt an invulnerable entity.
        return removed || (invulnerable && !source.m_276093_(DamageTypes.GENERIC_KILL));
    }

    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    // ---- identity ----
    public EntityType<?> getType() { return type; }
    /** getId */
    public int m_19879_() { return id; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    /** getUUID */
    public UUID m_20148_() { return uuid; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    /** getStringUUID */
    public String m_20149_() { return uuid.toString(); }
    /** getScoreboardName */
    public String m_6302_() { return m_20149_(); }
    /** getName */
    public Component m_7755_() { return Component.m_237115_(type.getDescriptionId()); }
    /** level */
    public Level m_9236_() { return level; }
    public Level level() { return level; }
    /** Host-internal: moves the entity to another level object (teleports between levels). */
    public void setLevel(Level level) { this.level = level; }
    /** getRandom */
    public RandomSource m_217043_() { return f_19796_; }
    /** damageSources */
    public DamageSources m_269291_() { return level.m_269111_(); }
    public SynchedEntityData getEntityData() { return f_19804_; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- capabilities ----
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider p : capabilityProviders) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r != null && r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }

    // ---- removal ----
    /** isRemoved */
    public boolean m_213877_() { return removed; }
    public boolean isRemoved() { return removed; }
    /** discard */
    public void m_146870_() { removed = true; }
    public void discard() { m_146870_(); }
    /** isAlive */
    public boolean m_6084_() { return !removed; }

    // ---- position ----
    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        this.bb = makeBoundingBox();
    }
    /** setPos(Vec3) */
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    /** moveTo(x, y, z, yRot, xRot): also resets the previous-tick values. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot); m_146926_(xRot);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
    }
    /** teleportTo */
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /** position */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    /** getEyeHeight */
    public float m_20192_() { return type.getHeight() * 0.85f; }
    /** getEyeY */
    public double m_20188_() { return y + m_20192_(); }
    /** getEyePosition() */
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    /** getEyePosition(partialTick) */
    public Vec3 m_20299_(float partialTick) {
        double px = f_19854_ + (x - f_19854_) * partialTick;
        double py = f_19855_ + (y - f_19855_) * partialTick + m_20192_();
        double pz = f_19856_ + (z - f_19856_) * partialTick;
        return new Vec3(px, py, pz);
    }
    /** getBbHeight */
    public float m_20206_() { return type.getHeight(); }
    public float getBbWidth() { return type.getWidth(); }
    /** getBoundingBox */
    public AABB m_20191_() { return bb; }

    protected AABB makeBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    /** distanceTo */
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    /** distanceToSqr(Entity) */
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    /** distanceToSqr(x, y, z) */
    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- rotation ----
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    /**
     * This setter clamps pitch to -90..90. The game's setXRot stores any finite value and clamps
     * only in callers such as turn.
     */
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = Math.max(-90f, Math.min(90f, xRot)) ; }
    /** Head yaw; living entities keep their own. */
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float rot) {}

    /** getViewVector(partialTick): unit vector from pitch and yaw. */
    public Vec3 m_20252_(float partialTick) { return directionOf(xRot, yRot); }
    /** getLookAngle */
    public Vec3 m_20154_() { return m_20252_(1.0f); }

    /**
     * m_20252_ passes the current rotation, so partialTick has no effect. The game interpolates
     * pitch and yaw from the previous-tick values when partialTick is below 1.
     */
    protected static Vec3 directionOf(float pitchDeg, float yawDeg) {
        double p = Math.toRadians(pitchDeg), yw = Math.toRadians(-yawDeg) - Math.PI;
        double cp = -Math.cos(p);
        return new Vec3(Math.sin(yw) * cp, -Math.sin(p), Math.cos(yw) * cp);
    }

    /** getDirection: horizontal facing from yaw. */
    public Direction m_6350_() {
        int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return switch (i) { case 0 -> Direction.SOUTH; case 1 -> Direction.WEST; case 2 -> Direction.NORTH; default -> Direction.EAST; };
    }

    /** lookAt: turns (from eyes or feet) toward the point. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        double h = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, h)));
        // Yaw is not wrapped to -180..180 as in the game's lookAt: a target at dx=-1, dz=-1 gives
        // -225 here, where the game stores 135.
        m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
        setYHeadRot(yRot);
        f_19860_ = xRot; f_19859_ = yRot;
    }

    // ---- motion ----
    public Vec3 m_20184_() { return deltaMovement; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean horizontalCollision() { return horizontalCollision; }

    /** Height the entity steps up onto while moving (living entities 0.6). */
    public float maxUpStep() { return 0.0f; }

    /** move: moves by the vector, stopped by block collision shapes (unless noPhysics). */
    public void m_6478_(MoverType mover, Vec3 motion) {
        // Movement is clipped against block shapes only. The game's move also collides with entity
        // shapes and the world border, applies stuck-in-block speed and piston limits, and runs
        // block step effects.
        if (f_19794_) {
            m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
            return;
        }
        double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
        double[] box = box(bb);
        List<double[]> solids = blockBoxes(expand(box, dx, dy, dz));
        double ody = dy, odx = dx, odz = dz;
        dy = clipAxis(1, box, solids, dy);
        offset(box, 0, dy, 0);
        dx = clipAxis(0, box, solids, dx);
        offset(box, dx, 0, 0);
        dz = clipAxis(2, box, solids, dz);
        offset(box, 0, 0, dz);
        boolean hitX = dx != odx, hitZ = dz != odz;
        boolean landed = ody < 0 && dy != ody;
        if ((hitX || hitZ) && maxUpStep() > 0 && (onGround || landed)) {
            // try the same horizontal move from a raised box
            double[] up = box(bb);
            List<double[]> s2 = blockBoxes(expand(up, odx, maxUpStep(), odz));
            double sy = clipAxis(1, up, s2, maxUpStep());
            offset(up, 0, sy, 0);
            double sx = clipAxis(0, up, s2, odx); offset(up, sx, 0, 0);
            double sz = clipAxis(2, up, s2, odz); offset(up, 0, 0, sz);
            double down = clipAxis(1, up, s2, -sy); offset(up, 0, down, 0);
            if (sx * sx + sz * sz > dx * dx + dz * dz) {
                box = up; dx = sx; dz = sz; dy = sy + down; hitX = sx != odx; hitZ = sz != odz;
            }
        }
        this.x = (box[0] + box[3]) / 2.0;
        this.y = box[1];
        this.z = (box[2] + box[5]) / 2.0;
        this.bb = makeBoundingBox();
        this.horizontalCollision = hitX || hitZ;
        boolean verticalDown = ody < 0 && dy != ody;
        // Any vertical clip zeroes Y motion, ceilings included. The game lets the block underneath
        // decide, so slime blocks and beds bounce there but not in this stub.
        if (ody != dy) {
            Vec3 v = deltaMovement;
            deltaMovement = new Vec3(v.f_82479_, 0.0, v.f_82481_);
        }
        if (hitX) deltaMovement = new Vec3(0.0, deltaMovement.f_82480_, deltaMovement.f_82481_);
        if (hitZ) deltaMovement = new Vec3(deltaMovement.f_82479_, deltaMovement.f_82480_, 0.0);
        this.onGround = verticalDown;
        if (verticalDown) {
            onLanded(f_19789_);
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    /** Called when the entity lands after falling the given distance. */
    protected void onLanded(float fallDistance) {}

    private static double[] box(AABB a) { return new double[]{a.f_82288_, a.f_82289_, a.f_82290_, a.f_82291_, a.f_82292_, a.f_82293_}; }
    private static void offset(double[] b, double dx, double dy, double dz) {
        b[0] += dx; b[3] += dx; b[1] += dy; b[4] += dy; b[2] += dz; b[5] += dz;
    }
    private static double[] expand(double[] b, double dx, double dy, double dz) {
        return new double[]{b[0] + Math.min(0, dx), b[1] + Math.min(0, dy), b[2] + Math.min(0, dz),
                b[3] + Math.max(0, dx), b[4] + Math.max(0, dy), b[5] + Math.max(0, dz)};
    }

    /** Collision boxes (world coordinates) of the blocks overlapping the region. */
    private List<double[]> blockBoxes(double[] r) {
        List<double[]> out = new ArrayList<>();
        int x0 = (int) Math.floor(r[0] - 1e-7), x1 = (int) Math.floor(r[3] + 1e-7);
        int y0 = (int) Math.floor(r[1] - 1e-7) - 1, y1 = (int) Math.floor(r[4] + 1e-7);
        int z0 = (int) Math.floor(r[2] - 1e-7), z1 = (int) Math.floor(r[5] + 1e-7);
        for (int bx = x0; bx <= x1; bx++)
            for (int by = y0; by <= y1; by++)
                for (int bz = z0; bz <= z1; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    if (state == null) continue;
                    VoxelShape shape = state.m_60812_(level, pos);
                    if (shape == null || shape.m_83281_()) continue;
                    for (AABB a : shape.toAabbs())
                        out.add(new double[]{a.f_82288_ + bx, a.f_82289_ + by, a.f_82290_ + bz, a.f_82291_ + bx, a.f_82292_ + by, a.f_82293_ + bz});
                }
        return out;
    }

    /** How far the box can move along one axis (0 x, 1 y, 2 z) before touching a solid box. */
    private static double clipAxis(int axis, double[] b, List<double[]> solids, double d) {
        if (d == 0) return 0;
        int a1 = (axis + 1) % 3, a2 = (axis + 2) % 3;
        for (double[] s : solids) {
            if (s[a1 + 3] <= b[a1] + 1e-7 || s[a1] >= b[a1 + 3] - 1e-7) continue;
            if (s[a2 + 3] <= b[a2] + 1e-7 || s[a2] >= b[a2 + 3] - 1e-7) continue;
            if (d > 0 && s[axis] >= b[axis + 3] - 1e-7) d = Math.min(d, s[axis] - b[axis + 3]);
            else if (d < 0 && s[axis + 3] <= b[axis] + 1e-7) d = Math.max(d, s[axis + 3] - b[axis]);
        }
        return Math.abs(d) < 1e-7 ? 0 : d;
    }

    // ---- flags ----
    /** setGlowingTag */
    public void m_146915_(boolean glowing) { this.glowingTag = glowing; }
    public boolean hasGlowingTag() { return glowingTag; }
    /** Glowing tag (living entities: or the glowing effect). */
    public boolean isCurrentlyGlowing() { return glowingTag; }
    /** setInvisible */
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public boolean isInvisible() { return invisible; }
    /** setSilent */
    public void m_20225_(boolean silent) { this.silent = silent; }
    public boolean isSilent() { return silent; }
    /** setNoGravity */
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isNoGravity() { return noGravity; }
    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    /** setSprinting */
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSprinting() { return sprinting; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerable() { return invulnerable; }

    // ---- saving ----
    /** Host-internal save: position, motion, rotation, flags, persistent data, then the entity's own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes only UUID, Glowing, Invisible, NoGravity and ForgeData. The game also saves Pos,
        // Motion, Rotation, FallDistance, Air, Silent, Invulnerable, tags and ForgeCaps; Invisible
        // is a key of its armour stand, not of Entity.
        tag.m_128362_("UUID", uuid);
        tag.m_128379_("Glowing", glowingTag);
        tag.m_128379_("Invisible", invisible);
        tag.m_128379_("NoGravity", noGravity);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        glowingTag = tag.m_128471_("Glowing");
        invisible = tag.m_128471_("Invisible");
        noGravity = tag.m_128471_("NoGravity");
        // Position, motion, rotation and capability data are not read, so a loaded entity keeps
        // its current values. The game's load restores them and rejects non-finite positions.
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    // ---- client copy ----
    /** Host-internal: copies what a client copy needs from the server entity. */
    public void syncFrom(Entity server) {
        this.x = server.x; this.y = server.y; this.z = server.z;
        this.f_19854_ = server.f_19854_; this.f_19855_ = server.f_19855_; this.f_19856_ = server.f_19856_;
        this.yRot = server.yRot; this.xRot = server.xRot;
        this.f_19859_ = server.f_19859_; this.f_19860_ = server.f_19860_;
        this.deltaMovement = server.deltaMovement;
        this.f_19797_ = server.f_19797_;
        this.onGround = server.onGround;
        this.shiftKeyDown = server.shiftKeyDown;
        this.sprinting = server.sprinting;
        this.glowingTag = server.glowingTag;
        this.invisible = server.invisible;
        this.silent = server.silent;
        this.noGravity = server.noGravity;
        this.f_19794_ = server.f_19794_;
        this.f_19789_ = server.f_19789_;
        this.f_19804_.copyFrom(server.f_19804_);
        this.persistentData = server.persistentData == null ? null : server.persistentData.m_6426_();
        this.bb = makeBoundingBox();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
