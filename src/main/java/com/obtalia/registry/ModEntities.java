/*
 * Registers three entity types in MobCategory.MISC: a thrown axe, an area zone and a remnant.
 * ENTITIES creates them only once it has been registered on the mod event bus; until then get() on
 * these objects fails.
 */
package com.obtalia.registry;

import com.obtalia.entity.AoeZoneEntity;
import com.obtalia.entity.RemnantEntity;
import com.obtalia.entity.ThrownAxeEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Entity types live in the same "ixvarel" namespace as the other registries, so names must
 * not clash with them.
 */
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ixvarel");

    /**
     * The thrown axe is 0.5 by 0.5, tracked within 64 chunks and updated every tick, the shortest
     * interval of the three.
     */
    public static final RegistryObject<EntityType<ThrownAxeEntity>> THROWN_AXE = ENTITIES.register("thrown_axe", () ->
            EntityType.Builder.<ThrownAxeEntity>m_20704_(ThrownAxeEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_(new ResourceLocation("ixvarel", "thrown_axe").toString()));

    /**
     * The zone shares the thrown axe's 64-chunk range but is a 0.1 box updated only every 10
     * ticks.
     */
    public static final RegistryObject<EntityType<AoeZoneEntity>> AOE_ZONE = ENTITIES.register("aoe_zone", () ->
            EntityType.Builder.<AoeZoneEntity>m_20704_(AoeZoneEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_(new ResourceLocation("ixvarel", "aoe_zone").toString()));

    /**
     * The remnant matches the zone except for a halved tracking range of 32 chunks.
     */
    public static final RegistryObject<EntityType<RemnantEntity>> REMNANT = ENTITIES.register("remnant", () ->
            EntityType.Builder.<RemnantEntity>m_20704_(RemnantEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(32)
                    .m_20717_(10)
                    .m_20712_(new ResourceLocation("ixvarel", "remnant").toString()));
}
