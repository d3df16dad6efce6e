/*
 * Registers the mud sigil's block-entity type in a deferred register, so it is created only after
 * PhantasmStick.init has attached REGISTER to the mod event bus.
 */
package com.obranor.phantasmstick;

import com.obranor.phantasmstick.content.MudSigilBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    /**
     * This uses the vanilla registry key with PhantasmStick.MODID, which shares the
     * "ixvarel" namespace.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTER = DeferredRegister.create(Registries.f_256922_, PhantasmStick.MODID);

    /**
     * The supplier calls ModBlocks.MUD_SIGIL.get(), so it must run after blocks are registered,
     * which Forge does before block-entity types.
     */
    public static final RegistryObject<BlockEntityType<MudSigilBlockEntity>> MUD_SIGIL = REGISTER.register("mud_sigil",
        () -> BlockEntityType.Builder.m_155273_(MudSigilBlockEntity::new, ModBlocks.MUD_SIGIL.get()).m_58966_(null)
    );
}
