/*
 * Registers the two biopod blocks under the "ixvarel" namespace. As a mod-bus subscriber, it also
 * adds the quantum instantiation item to one creative tab. The suppliers build BiopodBlock and
 * DeactivatedBiopodBlock only when the registry asks for them. PlayerBiopodData and the item
 * compare world blocks against these two registry objects.
 */
package com.galrifen.instantiation.init;

import com.galrifen.instantiation.blocks.BiopodBlock;
import com.galrifen.instantiation.blocks.DeactivatedBiopodBlock;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "ixvarel", bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlockInit {
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS,
			"ixvarel");
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,
			"ixvarel");

	public static final RegistryObject<Block> BIOPOD = BLOCKS.register("biopod",
			() -> new BiopodBlock());

	public static final RegistryObject<Block> DEACTIVATED_BIOPOD = BLOCKS.register("deactivated_biopod",
			() -> new DeactivatedBiopodBlock());

	@SubscribeEvent
	public static void addCreative(BuildCreativeModeTabContentsEvent event) {
		// Only the tab whose key is CreativeModeTabs.f_256869_ receives the item. Other tabs are
		// left as they are.
		if (event.getTabKey() == CreativeModeTabs.f_256869_) {

			event.m_246326_(ItemInit.QUANTUM_INSTANTIATION.get());
		}

	}

}
