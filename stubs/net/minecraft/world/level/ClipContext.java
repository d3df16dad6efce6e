// Stand-in for Minecraft 1.20.1's ClipContext (host, not the real code): a ray from one point to another and which block/fluid shapes stop it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
    }

    /** getFrom */
    public Vec3 m_45702_() { return from; }

    /** getTo */
    public Vec3 m_45693_() { return to; }

    /** getBlockShape: the shape of the block at pos that this ray tests. */
    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        return block.shape(state, level, pos, collisionContext);
    }

    /** Host-internal: whether this ray stops at the fluid. */
    public boolean picksFluid(FluidState state) {
        return fluid.canPick(state);
    }

    /** Which block shape stops the ray. */
    public enum Block {
        /** the collision shape */
        COLLIDER,
        /** the outline shape */
        OUTLINE,
        /** the outline shape (nothing is drawn here, so the visual shape is the outline) */
        VISUAL;

        /** Host-internal: this mode's shape of the state. */
        public VoxelShape shape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return this == COLLIDER ? state.m_60742_(level, pos, ctx) : state.m_60651_(level, pos, ctx);
        }
    }

    /** Which fluids stop the ray. */
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        /** Host-internal: whether this mode stops at the fluid. */
        public boolean canPick(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.m_76170_();
                case ANY -> !state.m_76178_();
                case WATER -> state.m_205070_(net.minecraft.tags.FluidTags.f_13131_);
            };
        }
    }
}
