/*
 * Registers two items: the phantasm stick and a block item that lets the mud sigil be held and
 * placed. The block item looks the block up with ModBlocks.MUD_SIGIL.get() inside its supplier,
 * which runs after blocks are registered.
 */
package com.obranor.phantasmstick;

import com.obranor.phantasmstick.content.PhantasmStickItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(Registries.f_256913_, PhantasmStick.MODID);

    /**
     * A stack limit of 1 keeps each stick in its own slot.
     */
    public static final RegistryObject<Item> PHANTASM_STICK = REGISTER.register("phantasm_stick", () -> new PhantasmStickItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    // Block items
    public static final RegistryObject<Item> MUD_SIGIL_ITEM = REGISTER.register("mud_sigil", () -> new BlockItem(ModBlocks.MUD_SIGIL.get(), new Item.Properties()));
}
