// Stand-in for Minecraft 1.20.1's DamageTypes (host, not the real code): the damage type keys, their types and the tags they are in.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    /** The damage type registry key (minecraft:damage_type). */
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "damage_type"));

    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();
    /** Tag id (e.g. minecraft:is_fire) → damage type ids in it. */
    private static final Map<String, Set<String>> TAGS = new HashMap<>();

    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> THROWN = key("thrown");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> LAVA = key("lava");
    /** WITHER (the sources skip their bonus for it) */
    public static final ResourceKey<DamageType> f_268493_ = key("wither");
    /** MAGIC */
    public static final ResourceKey<DamageType> f_268515_ = key("magic");

    static {
        TAGS.put("minecraft:is_fire", Set.of("in_fire", "on_fire", "lava"));
        TAGS.put("minecraft:is_projectile", Set.of("thrown"));
        TAGS.put("minecraft:is_fall", Set.of("fall"));
        TAGS.put("minecraft:bypasses_armor", Set.of("generic", "generic_kill", "magic", "wither", "on_fire", "fall"));
        TAGS.put("minecraft:bypasses_invulnerability", Set.of("generic_kill"));
        TAGS.put("minecraft:witch_resistant_to", Set.of("magic", "indirect_magic"));
    }

    private static ResourceKey<DamageType> key(String id) {
        ResourceKey<DamageType> k = ResourceKey.create(REGISTRY, new ResourceLocation("minecraft", id));
        TYPES.put(k, new DamageType(id));
        return k;
    }

    public static DamageType get(ResourceKey<DamageType> key) { return TYPES.get(key); }

    /** Whether the damage type with this key is in the tag with this id ("ns:path"). */
    public static boolean isInTag(ResourceKey<DamageType> key, String tagId) {
        Set<String> members = TAGS.get(tagId);
        // Only minecraft: types can match, and membership comes from the fixed table above,
        // whereas the real tags load from data.
        return members != null && key.m_135782_().toString().startsWith("minecraft:") && members.contains(key.m_135782_().toString().substring(10));
    }
}
