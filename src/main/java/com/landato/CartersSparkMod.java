/*
 * Startup glue: init hands the mod bus to Registration, then starts the tick scheduler and the
 * madness and shock handlers, and addCreative adds the spark item to the creative tab being built.
 */
package com.landato;

import com.landato.status.MadnessEvents;
import com.landato.status.ShockEvents;
import com.landato.util.TickScheduler;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class CartersSparkMod {
    private CartersSparkMod() {}

    public static void init(IEventBus modBus) {
        Registration.init(modBus);
        TickScheduler.init();
        MadnessEvents.init();
        ShockEvents.init();
    }

    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        event.accept(Registration.CARTERS_SPARK);
    }
}
