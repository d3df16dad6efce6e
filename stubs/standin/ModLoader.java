// Stand-in for Forge 47's mod loading (host, not the real code): finds and constructs the @Mod class and fires the loading events in order.
package standin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String SCAN_PACKAGE = "com";

    private String modId;
    private Object modInstance;
    /** Contents of every creative tab, by tab key, in tab order. */
    private final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents = new LinkedHashMap<>();

    public String modId() { return modId; }

    public Object modInstance() { return modInstance; }

    public Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents() { return tabContents; }

    /** Everything Forge does from start-up to the end of mod setup (the server starts afterwards). */
    public void load() {
        initVanilla();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try (ScanResult scan = new ClassGraph().enableClassInfo().enableAnnotationInfo()
                .acceptPackages(SCAN_PACKAGE).scan()) {
            List<ClassInfo> mods = scan.getClassesWithAnnotation(Mod.class.getName());
            // Exactly one @Mod class is accepted here, unlike Forge, which loads every mod it
            // finds.
            if (mods.size() != 1) {
                throw new IllegalStateException("Expected exactly one @Mod class, found " + mods.size() + ": " + mods);
            }
            ClassInfo modClass = mods.get(0);
            Class<?> cls = modClass.loadClass();
            modId = cls.getAnnotation(Mod.class).value();
            ModLoadingContext.get().setActiveModId(modId);
            modInstance = construct(cls);
            registerSubscribers(scan);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
            DeferredRegister.updateReferences(registry);
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        postSetup(modBus, new FMLCommonSetupEvent());
        // The client setup event is posted whatever the dist, while Forge fires it only on the
        // client.
        postSetup(modBus, new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        buildCreativeTabs(modBus);
    }

    /** Vanilla holders register their objects into ForgeRegistries as their classes initialise. */
    private static void initVanilla() {
        Object[] touch = {Blocks.f_50016_, MobEffects.f_19596_, EntityType.f_20529_, SoundEvents.f_12018_};
        for (String holder : List.of("net.minecraft.world.item.Items", "net.minecraft.world.item.CreativeModeTabs")) {
            try {
                Class.forName(holder, true, ModLoader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // no such holder in this host
            }
        }
        if (Arrays.asList(touch).contains(null)) throw new IllegalStateException("vanilla holders did not initialise");
    }

    private static Object construct(Class<?> cls) {
        try {
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            throw new IllegalStateException("Failed to construct mod " + cls.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + cls.getName(), e);
        }
    }

    /** Each @Mod.EventBusSubscriber class of this mod, for this dist, goes on its bus (static listeners). */
    private void registerSubscribers(ScanResult scan) {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (ClassInfo ci : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class.getName())) {
            try {
                Class<?> cls = Class.forName(ci.getName(), false, loader);
                Mod.EventBusSubscriber ann = cls.getAnnotation(Mod.EventBusSubscriber.class);
                String subModId = ann.modid().isEmpty() ? modId : ann.modid();
                if (!subModId.equals(modId) || !Arrays.asList(ann.value()).contains(DistExecutor.DIST)) continue;
                Class.forName(ci.getName(), true, loader);
                ann.bus().bus().get().register(cls);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void postSetup(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    /** One BuildCreativeModeTabContentsEvent per tab: the vanilla tabs, then the registered ones. */
    private void buildCreativeTabs(IEventBus modBus) {
        Map<String, ResourceKey<CreativeModeTab>> keys = new LinkedHashMap<>();
        for (ResourceKey<CreativeModeTab> k : CreativeModeTabs.ALL_VANILLA_KEYS) keys.put(k.m_135782_().toString(), k);
        ForgeRegistry<CreativeModeTab> tabs = (ForgeRegistry<CreativeModeTab>) ForgeRegistries.CREATIVE_MODE_TABS;
        for (var name : tabs.getKeys()) keys.putIfAbsent(name.toString(), tabs.keyFor(name));
        for (ResourceKey<CreativeModeTab> key : keys.values()) {
            CreativeModeTab tab = tabs.containsKey(key.m_135782_()) ? tabs.getValue(key.m_135782_()) : null;
            List<ItemStack> entries = new ArrayList<>();
            if (tab != null) tab.generateItems(new CreativeModeTab.ItemDisplayParameters(true), new GeneratorOutput(entries, key));
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, key, true, entries));
            if (tab != null) tab.setDisplayItems(entries);
            tabContents.put(key, entries);
        }
    }

    /** Output for a tab's own generator: adding the same stack twice is an error, as in the game. */
    private record GeneratorOutput(List<ItemStack> entries, ResourceKey<CreativeModeTab> key) implements CreativeModeTab.Output {
        @Override
        public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
            // The visibility argument is ignored here, whereas the game uses it to decide whether
            // a stack shows in its tab, the search tab or both.
            if (stack.m_41613_() != 1) throw new IllegalArgumentException("Stack size must be exactly 1");
            for (ItemStack e : entries) {
                if (e.getItem() == stack.getItem() && java.util.Objects.equals(e.m_41783_(), stack.m_41783_())) {
                    throw new IllegalStateException("Accidentally adding the same item stack twice "
                            + stack.getHoverName().getString() + " to a Creative Mode Tab: " + key.m_135782_());
                }
            }
            entries.add(stack);
        }
    }
}
