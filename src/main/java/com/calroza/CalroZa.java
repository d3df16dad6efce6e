/*
 * Registers the skull item through a deferred item register, then subscribes a fresh instance of
 * this class and the ability manager singleton to the Forge game bus. It also registers the common
 * config and starts networking. All of that happens in init, which needs the mod event bus before
 * registries fire. The creative-tab hook only hands the skull to the tab event, and the other
 * handlers just log during lifecycle phases.
 */
package com.calroza;

import com.mojang.logging.LogUtils;
import com.calroza.item.MalthinkersSkullItem;
import com.calroza.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

public class CalroZa {

	/**
	 * Namespace for the item register, the config file name and the client subscriber;
	 * SkullAbilityManager rebuilds the skull's registry id from it for the cooldown lookup.
	 */
	public static final String MODID = "ixvarel";


	private static final Logger LOGGER = LogUtils.getLogger();

	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

	/**
	 * The supplier runs only when the registry fires, so MALTHINKERS_SKULL cannot be resolved
	 * before registration.
	 */
	public static final RegistryObject<Item> MALTHINKERS_SKULL = ITEMS.register("malthinkers_skull",
			() -> new MalthinkersSkullItem(new Item.Properties()));

	public static void init(IEventBus modEventBus) {
		// Register the commonSetup method for modloading
		modEventBus.addListener(CalroZa::commonSetup);

		// Register Deferred Registries to the mod event bus
		ITEMS.register(modEventBus);

		// Register ourselves for server and other game events we are interested in
		MinecraftForge.EVENT_BUS.register(new CalroZa());
        MinecraftForge.EVENT_BUS.register(SkullAbilityManager.getInstance());

		// Register our common config
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, MODID + "-reign-of-darkness-common.toml");

        // Init networking
        NetworkHandler.init();
	}

	private static void commonSetup(final FMLCommonSetupEvent event) {
		LOGGER.info("Reign of Darkness common setup");
	}

	/**
	 * init does not subscribe this, so it has to be attached to a bus elsewhere for the skull to
	 * show in a tab.
	 */
	public static void addCreative(BuildCreativeModeTabContentsEvent event) {
		event.accept(MALTHINKERS_SKULL);
	}

	@SubscribeEvent
	public void onServerStarting(ServerStartingEvent event) {
		LOGGER.info("Reign of Darkness server starting");
	}

	/**
	 * Found by annotation scanning rather than through init, and loaded only on the client, so the
	 * Minecraft client class is not touched on a dedicated server.
	 */
	@Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class ClientModEvents {
		@SubscribeEvent
		public static void onClientSetup(FMLClientSetupEvent event) {
			LOGGER.info("Reign of Darkness client setup - user: {}", Minecraft.m_91087_().m_91094_().m_92546_());
		}
	}
}
