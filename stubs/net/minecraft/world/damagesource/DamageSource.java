// Stand-in for Minecraft 1.20.1's DamageSource (host, not the real code): a damage type with the direct and causing entities.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final DamageType type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> key, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.key = key;
        this.type = DamageTypes.get(key);
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(ResourceKey<DamageType> key, @Nullable Entity entity) { this(key, entity, entity); }
    public DamageSource(ResourceKey<DamageType> key) { this(key, null, null); }

    /** getEntity: the attacker (nullable) */
    @Nullable public Entity m_7639_() { return causingEntity; }
    /** getDirectEntity (nullable) */
    @Nullable public Entity m_7640_() { return directEntity; }

    /** is(TagKey): whether this source's damage type is in the tag. */
    public boolean m_269533_(TagKey<DamageType> tag) { return DamageTypes.isInTag(key, tag.location().toString()); }
    /** is(ResourceKey) */
    public boolean m_276093_(ResourceKey<DamageType> other) { return key.equals(other); }

    public ResourceKey<DamageType> typeKey() { return key; }
    public DamageType type() { return type; }
    public String getMsgId() { return type == null ? key.m_135782_().toString() : type.msgId(); }

    @Nullable public Vec3 getSourcePosition() { return directEntity != null ? directEntity.m_20182_() : null; }

    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
