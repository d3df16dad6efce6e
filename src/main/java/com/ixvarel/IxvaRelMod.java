/*
 * Mod entry point for the ixvarel namespace. The constructor takes the mod event bus, attaches the
 * creative tab register, lets each bundled feature attach its own registers through init, then
 * listens for tab content events. addCreative forwards only the killer_items tab event, to every
 * feature's addCreative, so all of them fill that one tab.
 */
package com.ixvarel;

import com.pellara.tonic.PellaraTonic;
import com.landato.CartersSparkMod;
import com.example.derangeddagger.DerangedDagger;
import com.example.nightmareglove.NightmareGlove;
import com.example.nightshroud.NightShroud;
import com.obtalia.ObtaLia;
import com.obranor.phantasmstick.PhantasmStick;
import com.galrifen.instantiation.QuantumInstantiationMod;
import com.calroza.CalroZa;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(IxvaRelMod.MODID)
public class IxvaRelMod {
    public static final String MODID = "ixvarel";

    public IxvaRelMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModCreativeTabs.TABS.register(bus);

        PellaraTonic.init(bus);
        CartersSparkMod.init(bus);
        DerangedDagger.init(bus);
        ObtaLia.init(bus);
        NightShroud.init(bus);
        NightmareGlove.init(bus);
        PhantasmStick.init(bus);
        QuantumInstantiationMod.init(bus);
        CalroZa.init(bus);

        // BuildCreativeModeTabContentsEvent fires once per tab being built, so this listener sees
        // every tab.
        bus.addListener(this::addCreative);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Events for other tabs are ignored. For example, DerangedDagger adds
        // ixvarel:deranged_dagger only when this key matches.
        if (event.getTabKey() == ModCreativeTabs.KILLER_ITEMS_TAB.getKey()) {
            PellaraTonic.addCreative(event);
            CartersSparkMod.addCreative(event);
            DerangedDagger.addCreative(event);
            ObtaLia.addCreative(event);
            NightShroud.addCreative(event);
            NightmareGlove.addCreative(event);
            PhantasmStick.addCreative(event);
            QuantumInstantiationMod.addCreative(event);
            CalroZa.addCreative(event);
        }
    }
}
