// Stand-in for Minecraft 1.20.1's MobEffect (host, not the real code): an effect type with tick hooks and attribute modifiers it applies.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }

    /** applyEffectTick: called by the host on ticks where isDurationEffectTick is true. */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    /** isDurationEffectTick: no periodic tick unless an effect says so. */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** addAttributeModifier (template amount; the applied value comes from m_7048_). */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), getDescriptionId(), amount, op));
        return this;
    }

    public Map<Attribute, AttributeModifier> getAttributeModifiers() { return modifiers; }

    /** getAttributeModifierValue: template amount times (amplifier + 1). */
    public double m_7048_(int amplifier, AttributeModifier modifier) { return modifier.getAmount() * (amplifier + 1); }

    /** Host-internal: puts this effect's modifiers on the entity's attributes (replacing older ones with the same id). */
    public void addAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = map.getInstance(e.getKey());
            if (inst == null) continue;
            AttributeModifier t = e.getValue();
            inst.m_22120_(t.m_22209_());
            inst.addPermanentModifier(new AttributeModifier(t.m_22209_(), getDescriptionId() + " " + amplifier, m_7048_(amplifier, t), t.getOperation()));
        }
    }

    /** Host-internal: takes this effect's modifiers off. */
    public void removeAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = map.getInstance(e.getKey());
            if (inst != null) inst.m_22120_(e.getValue().m_22209_());
        }
    }

    /** Registry id (e.g. minecraft:speed), or null before registration. */
    public ResourceLocation getKey() { return ForgeRegistries.MOB_EFFECTS.getKey(this); }

    public String getDescriptionId() {
        ResourceLocation k = getKey();
        return k == null ? "effect.unregistered" : "effect." + k.toString().replace(':', '.');
    }

    @Override public String toString() { ResourceLocation k = getKey(); return k == null ? getClass().getSimpleName() : k.toString(); }
}
