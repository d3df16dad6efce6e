package com.example.nightmareglove;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    /**
     * HINDERED's modifiers use MULTIPLY_TOTAL with -0.5, which halves each attribute: a value of
     * 0.1 becomes 0.05. Each modifier's UUID string must stay fixed and distinct, since modifiers
     * are matched by UUID when the effect ends.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, NightmareGlove.MODID);

    /**
     * A marker with no behaviour of its own: the gloves, snares, wave and rift check for it.
     */
    public static final RegistryObject<MobEffect> ASLEEP = EFFECTS.register("asleep",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x2B2D6E) {});

    /**
     * "Hindered entities move significantly slower. Mob follow range is also affected." Both
     * attributes are halved while the effect lasts.
     */
    public static final RegistryObject<MobEffect> HINDERED = EFFECTS.register("hindered",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x5B3A7A) {}
                    .m_19472_(Attributes.f_22279_, "3f6d2c1e-8b4a-4e7d-9c2f-1a5b6c7d8e90", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22277_, "7c1e4b2a-5d3f-4a8e-b6c9-2e0f1d3a4b5c", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));

    /**
     * Given by touching a Dream Rift; the Netheritemare Glove teleports behind entities that have it.
     */
    public static final RegistryObject<MobEffect> OBLIVIOUS = EFFECTS.register("oblivious", ObliviousMobEffect::new);
}
