/*
 * Registers the decoy entity type as the only entry of this register; PhantasmStick attaches the
 * register to the mod bus and later uses DECOY for the decoy's attributes and renderer.
 */
package com.obranor.phantasmstick;

import com.obranor.phantasmstick.content.DecoyEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The decoy sits in the "ixvarel" namespace alongside the other mod's entities.
 */
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTER = DeferredRegister.create(Registries.f_256939_, PhantasmStick.MODID);

    /**
     * The decoy is 0.6 wide and 1.8 tall, tracked within 8 chunks, updated every 2 ticks and
     * immune to fire; its id string is "ixvarel:decoy".
     */
    public static final RegistryObject<EntityType<DecoyEntity>> DECOY = REGISTER.register("decoy", () ->
            EntityType.Builder.<DecoyEntity>m_20704_(DecoyEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(8)
                    .m_20717_(2)
                    .m_20698_()
                    .m_20712_(new ResourceLocation(PhantasmStick.MODID, "decoy").toString())
    );
}
