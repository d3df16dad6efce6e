package com.example.nightmareglove;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Must be registered on the mod event bus. Until registration runs, NIGHTMARE_PLATE holds no
     * block.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, NightmareGlove.MODID);

    /**
     * The Dream Snare placed by the Nightmare Glove: a flat plate with no occlusion, since it is far
     * thinner than a full block.
     */
    public static final RegistryObject<Block> NIGHTMARE_PLATE = BLOCKS.register("nightmare_plate",
            () -> new PlateBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(0.5F, 0.5F)
                    .m_60955_()));
}
