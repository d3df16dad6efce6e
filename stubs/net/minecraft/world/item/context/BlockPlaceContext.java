// Stand-in for Minecraft 1.20.1's BlockPlaceContext (host, not the real code): a UseOnContext that places a block: on the clicked block if that can be replaced, else next to it on the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.getHand(), context.getItemInHand(), context.getHitResult());
        this.relativePos = context.m_8083_().m_121945_(context.m_43719_());
        this.replaceClicked = context.m_43725_().m_8055_(context.m_8083_()).m_60629_(this);
    }

    /** getClickedPos: where the block goes. */
    @Override
    public BlockPos m_8083_() {
        return replaceClicked ? super.m_8083_() : relativePos;
    }

    /** Whether the block can go at m_8083_() (that spot can be replaced). */
    public boolean canPlace() {
        return replaceClicked || m_43725_().m_8055_(m_8083_()).m_60629_(this);
    }

    /** Whether the clicked block itself is being replaced. */
    public boolean replacingClickedOnBlock() {
        return replaceClicked;
    }
}
