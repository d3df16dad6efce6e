/*
 * Holds one block, the mud sigil, built from MudSigilBlock's default properties when the block
 * registry event fires.
 */
package com.obranor.phantasmstick;

import com.obranor.phantasmstick.content.MudSigilBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> REGISTER = DeferredRegister.create(Registries.f_256747_, PhantasmStick.MODID);

    /**
     * Other registers reach this block only through MUD_SIGIL.get(), inside their own suppliers.
     */
    public static final RegistryObject<Block> MUD_SIGIL = REGISTER.register("mud_sigil", () -> new MudSigilBlock(MudSigilBlock.defaultProperties()));
}
