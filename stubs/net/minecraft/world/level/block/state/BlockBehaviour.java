// Stand-in for Minecraft 1.20.1's BlockBehaviour (host, not the real code): a block's overridable behaviour (shapes, survival, place/remove hooks) and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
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
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    /** properties */
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    /** Host-internal: this block's properties. */
    public Properties properties() { return f_60439_; }

    /** getShape: the outline shape (a full block unless overridden). */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getCollisionShape: the outline shape, or nothing for a block without collision. */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60439_.hasCollision ? state.m_60651_(level, pos, CollisionContext.m_82749_()) : Shapes.m_83040_();
    }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** updateShape: the state after a neighbour changed (this state unless overridden). */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** neighborChanged */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
    }

    /** onPlace: after this block was set at pos (server side). */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    /** onRemove: after the block at pos was replaced (server side); drops the block entity when the block changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.removeBlockEntity(pos);
        }
    }

    /** entityInside: an entity's box is in this block's space (called each tick by the level). */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    /** use: a player right-clicks the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float destroyTime = state.m_60800_(level, pos);
        if (destroyTime == -1.0F) return 0.0F;
        int divisor = !f_60439_.requiresCorrectTool || player.m_36298_(state) ? 30 : 100;
        return player.getDigSpeed(state, pos) / destroyTime / divisor;
    }

    /** canBeReplaced(state, context): replaceable blocks (air, fluids) give way to placement. */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // The context is ignored; Minecraft also needs the held item to be empty or other than
        // this block's own item.
        return f_60439_.replaceable;
    }

    /** getFluidState */
    public FluidState m_5888_(BlockState state) {
        // Minecraft's base method gives the empty fluid state, and only LiquidBlock overrides it;
        // here any block built with liquid(fluid) reports that fluid's default state.
        return f_60439_.fluid.m_76145_();
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public static class Properties {
        boolean hasCollision = true;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.f_56742_;
        boolean canOcclude = true;
        MapColor mapColor = MapColor.NONE;
        boolean isAir;
        boolean replaceable;
        boolean requiresCorrectTool;
        boolean randomTicks;
        float friction = 0.6F;
        float speedFactor = 1.0F;
        float jumpFactor = 1.0F;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        Fluid fluid = Fluids.f_76191_;

        private Properties() {}

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** copy(BlockBehaviour): the same properties as another block. */
        public static Properties m_60926_(BlockBehaviour other) {
            Properties src = other.f_60439_, p = new Properties();
            p.hasCollision = src.hasCollision;
            p.destroyTime = src.destroyTime;
            p.explosionResistance = src.explosionResistance;
            p.soundType = src.soundType;
            p.canOcclude = src.canOcclude;
            p.mapColor = src.mapColor;
            p.isAir = src.isAir;
            p.replaceable = src.replaceable;
            p.requiresCorrectTool = src.requiresCorrectTool;
            p.randomTicks = src.randomTicks;
            p.friction = src.friction;
            p.speedFactor = src.speedFactor;
            p.jumpFactor = src.jumpFactor;
            p.lightEmission = src.lightEmission;
            p.fluid = src.fluid;
            return p;
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** strength(both) */
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        /** instabreak */
        public Properties m_60966_() { return m_60913_(0.0F, 0.0F); }

        /** sound */
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }

        /** noOcclusion */
        public Properties m_60955_() { this.canOcclude = false; return this; }

        /** noCollission: no collision and no occlusion */
        public Properties m_60910_() { this.hasCollision = false; this.canOcclude = false; return this; }

        /** mapColor */
        public Properties m_284180_(MapColor color) { this.mapColor = color; return this; }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() { this.requiresCorrectTool = true; return this; }

        /** randomTicks */
        public Properties m_60977_() { this.randomTicks = true; return this; }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }

        /** friction */
        public Properties m_60911_(float friction) { this.friction = friction; return this; }

        /** speedFactor */
        public Properties m_60956_(float factor) { this.speedFactor = factor; return this; }

        /** jumpFactor */
        public Properties m_60967_(float factor) { this.jumpFactor = factor; return this; }

        /** Host-internal: marks an air block (empty, replaceable). */
        public Properties air() { this.isAir = true; this.replaceable = true; return m_60910_(); }

        /** Host-internal: placement may replace this block. */
        public Properties replaceable() { this.replaceable = true; return this; }

        /** Host-internal: a liquid block of that fluid (no collision, replaceable). */
        public Properties liquid(Fluid fluid) { this.fluid = fluid; this.replaceable = true; return m_60910_(); }

        /** Host-internal readers. */
        public float destroyTime() { return destroyTime; }
        public float explosionResistance() { return explosionResistance; }
        public SoundType soundType() { return soundType; }
        public MapColor mapColor() { return mapColor; }
        public boolean hasCollision() { return hasCollision; }
        public boolean canOcclude() { return canOcclude; }
        public boolean isAir() { return isAir; }
        public float friction() { return friction; }
        public float speedFactor() { return speedFactor; }
        public float jumpFactor() { return jumpFactor; }
    }
}
