// Stand-in for Forge 47's ForgeRegistries (host, not the real code): the game's registries, filled by vanilla holders and RegisterEvent.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only seven registries exist here; Forge's class also holds fluids, enchantments, recipe
 * serializers and many more.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = make(Registries.f_256747_, "air");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(Registries.SOUND_EVENT, null);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make(Registries.MOB_EFFECT, null);
    public static final IForgeRegistry<Item> ITEMS = make(Registries.f_256913_, "air");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Registries.f_256939_, "pig");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make(Registries.f_256922_, null);
    /** Host-internal (Forge keeps creative tabs in the vanilla registry). */
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make(Registries.f_279569_, null);

    /** Host-internal: every registry, in the order the loader fires RegisterEvent. */
    public static final List<IForgeRegistry<?>> ALL = List.of(
            BLOCKS, SOUND_EVENTS, MOB_EFFECTS, ITEMS, ENTITY_TYPES, BLOCK_ENTITY_TYPES, CREATIVE_MODE_TABS);

    private ForgeRegistries() {}

    private static <T> IForgeRegistry<T> make(ResourceKey<Registry<T>> key, String defaultName) {
        return new ForgeRegistry<>(key, defaultName == null ? null : new ResourceLocation("minecraft", defaultName));
    }

    /** Host-internal: the registry a registry key names (matched by its id), or null. */
    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (IForgeRegistry<?> r : ALL) {
            if (r.getRegistryName().equals(key.m_135782_())) return (IForgeRegistry<T>) r;
        }
        return null;
    }
}
