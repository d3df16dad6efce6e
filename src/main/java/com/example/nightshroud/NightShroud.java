/*
 * Entry point that wires the mod's registries and network channel together.
 */
package com.example.nightshroud;

import com.example.nightshroud.network.NSNetwork;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class NightShroud {
   public static final String MODID = "ixvarel";

   private NightShroud() {
   }

   /**
    * Must run before registry events fire, or the deferred RegistryObjects stay empty.
    */
   public static void init(IEventBus modEventBus) {
      ModItems.REGISTER.register(modEventBus);
      ModEffects.REGISTER.register(modEventBus);
      NSNetwork.register();
   }

   /**
    * The tab is not checked, so the item goes into whatever tab this event builds.
    */
   public static void addCreative(BuildCreativeModeTabContentsEvent e) {
      e.accept(ModItems.NIGHT_SHROUD);
   }
}
