// Stand-in for Minecraft 1.20.1's DamageTypeTags (host, not the real code): the damage-type tags the sources name; which types are in them is the damage types' side.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /** Read as IS_FIRE (the madness bonus is skipped for it). */
    public static final TagKey<DamageType> f_268745_ = create("is_fire");

    private DamageTypeTags() {}

    private static TagKey<DamageType> create(String id) {
        return TagKey.create(new ResourceLocation("minecraft", "damage_type"), new ResourceLocation("minecraft", id));
    }
}
