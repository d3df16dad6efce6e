// Stand-in for Minecraft 1.20.1's ArmorStand (host, not the real code): a living entity without AI (also used as a camera entity).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return LivingEntity.createLivingAttributes(); }

    @Override public boolean m_6094_() { return false; }
    @Override public float m_20192_() { return 1.7775f; }
}
