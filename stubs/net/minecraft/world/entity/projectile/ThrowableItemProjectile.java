// Stand-in for Minecraft 1.20.1's ThrowableItemProjectile (host, not the real code): a thrown projectile that carries (and shows) an item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK = SynchedEntityData.m_135353_(ThrowableItemProjectile.class, EntityDataSerializers.ITEM_STACK);

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) { super(type, x, y, z, level); }
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) { super(type, shooter, level); }

    @Override
    protected void m_8097_() { f_19804_.m_135372_(DATA_ITEM_STACK, ItemStack.EMPTY); }

    /** getDefaultItem */
    protected abstract Item m_7881_();

    /** setItem: a one-item copy is carried. */
    public void m_37446_(ItemStack stack) {
        ItemStack copy = stack.m_41777_();
        if (!copy.m_41619_()) copy.m_41764_(1);
        // The game stores the one-item copy only when it differs from the default item or has a
        // tag. This stub always stores it.
        f_19804_.m_135381_(DATA_ITEM_STACK, copy);
    }

    /** getItem: the carried stack, or the default item when none was set. */
    public ItemStack m_7846_() {
        ItemStack s = f_19804_.m_135370_(DATA_ITEM_STACK);
        return s.m_41619_() ? new ItemStack(m_7881_()) : s;
    }
}
