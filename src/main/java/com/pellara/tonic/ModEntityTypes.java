/*
 * Declares a deferred entity-type register under the mod's id and adds one projectile entry to it,
 * whose builder supplier pairs the PellaraTonicProjectile constructor with the MISC category.
 * Nothing here is built until PellaraTonic.init attaches the register to the mod event bus.
 */
package com.pellara.tonic;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, PellaraTonic.MODID);

    /**
     * The last builder call takes the mod id "ixvarel" joined to the same registry name, so
     * renaming either the entry or MODID means changing this string too.
     */
    public static final RegistryObject<EntityType<PellaraTonicProjectile>> PELLARA_TONIC_PROJECTILE = ENTITY_TYPES.register("pellara_tonic_projectile",
            () -> EntityType.Builder.<PellaraTonicProjectile>m_20704_(PellaraTonicProjectile::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("ixvarel:pellara_tonic_projectile"));
}
