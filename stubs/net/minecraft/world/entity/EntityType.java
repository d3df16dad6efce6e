// Stand-in for Minecraft 1.20.1's EntityType (host, not the real code): factory, size and attribute table of a kind of entity; vanilla types register as minecraft:<id>.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /** Attribute suppliers of living types (vanilla defaults + EntityAttributeCreationEvent). */
    private static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new HashMap<>();
    private static final Set<EntityType<?>> VANILLA_DEFAULTS = new HashSet<>();

    /** ARMOR_STAND */
    public static final EntityType<ArmorStand> f_20529_ = vanilla("armor_stand", Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5f, 1.975f), ArmorStand.createAttributes());
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f), Zombie.createAttributes());
    public static final EntityType<Skeleton> SKELETON = vanilla("skeleton", Builder.<Skeleton>m_20704_(Skeleton::new, MobCategory.MONSTER).m_20699_(0.6f, 1.99f), Skeleton.createAttributes());
    public static final EntityType<Creeper> CREEPER = vanilla("creeper", Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20699_(0.6f, 1.7f), Creeper.createAttributes());
    public static final EntityType<Pig> PIG = vanilla("pig", Builder.<Pig>m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9f, 0.9f), Pig.createAttributes());
    /** Players are not made by the type's factory (create gives null), as in the host. */
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.6f, 1.8f).m_20698_(), Player.createAttributes());

    /**
     * No builder passed here sets a tracking range or update interval, so each vanilla type keeps
     * 5 and 3. The game gives zombies 8, and players 32 with interval 2.
     */
    private static <T extends Entity> EntityType<T> vanilla(String id, Builder<T> builder, @Nullable AttributeSupplier.Builder attributes) {
        EntityType<T> type = builder.m_20712_("minecraft:" + id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        if (attributes != null) {
            ATTRIBUTES.put(type, attributes.build());
            VANILLA_DEFAULTS.add(type);
        }
        return type;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean canSerialize;
    private final int clientTrackingRange, updateInterval;
    private final String builtId;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean canSerialize,
                       int clientTrackingRange, int updateInterval, String builtId) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.canSerialize = canSerialize;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.builtId = builtId;
    }

    /** create: a new entity of this type in the level (null for types without a factory result). */
    @Nullable
    public T m_20615_(Level level) { return factory.create(this, level); }

    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public boolean canSerialize() { return canSerialize; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public int updateInterval() { return updateInterval; }

    /** Registry id, or the id given to build while unregistered. */
    public ResourceLocation getKey() {
        ResourceLocation k = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return k != null ? k : new ResourceLocation(builtId.contains(":") ? builtId : "minecraft:" + builtId);
    }

    public String getDescriptionId() {
        ResourceLocation k = getKey();
        return "entity." + k.toString().replace(':', '.');
    }

    // ---- attribute table (host-internal) ----
    public static void putAttributes(EntityType<?> type, AttributeSupplier supplier) {
        ATTRIBUTES.put(type, supplier);
        VANILLA_DEFAULTS.remove(type);
    }
    public static boolean hasAttributes(EntityType<?> type) { return ATTRIBUTES.containsKey(type); }
    public static boolean isVanillaDefault(EntityType<?> type) { return VANILLA_DEFAULTS.contains(type); }
    /** The type's supplier; a living type without one fails as in the host. */
    public static AttributeSupplier getAttributeSupplier(EntityType<?> type) {
        AttributeSupplier s = ATTRIBUTES.get(type);
        if (s == null) throw new IllegalStateException("Entity " + type + " has no attributes");
        return s;
    }

    @Override public String toString() { return getKey().toString(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;
        private boolean serialize = true;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        /** sized */
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        /** noSave */
        public Builder<T> m_20698_() { this.serialize = false; return this; }
        /** clientTrackingRange */
        public Builder<T> m_20702_(int range) { this.trackingRange = range; return this; }
        /** updateInterval */
        public Builder<T> m_20717_(int interval) { this.updateInterval = interval; return this; }
        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, serialize, trackingRange, updateInterval, id);
        }
    }
}
