// Stand-in for Minecraft 1.20.1's SoundType (host, not the real code): the break/step/place/hit/fall sounds of a block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Builds block sound sets from minecraft:block.<name>.<action> ids, each with volume and pitch 1.
 */
public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = of("stone");
    /** GRAVEL */
    public static final SoundType f_56739_ = of("gravel");
    /** GRASS */
    public static final SoundType f_56740_ = of("grass");
    /** SLIME_BLOCK */
    public static final SoundType f_56750_ = new SoundType(1.0F, 1.0F, SoundEvents.f_12389_, sound("slime_block", "step"),
            SoundEvents.f_12392_, sound("slime_block", "hit"), sound("slime_block", "fall"));

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
                     SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    /** The five sounds block.<name>.break/step/place/hit/fall. */
    private static SoundType of(String name) {
        return new SoundType(1.0F, 1.0F, sound(name, "break"), sound(name, "step"), sound(name, "place"),
                sound(name, "hit"), sound(name, "fall"));
    }

    /** The registered sound with that id if SoundEvents has it, else a plain one. */
    private static SoundEvent sound(String name, String what) {
        ResourceLocation id = new ResourceLocation("minecraft", "block." + name + "." + what);
        // Unlike the game, whose sound types hold fixed registered events, an id missing from the
        // registry here gives a new unregistered SoundEvent.
        SoundEvent registered = net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(id);
        return registered != null ? registered : new SoundEvent(id);
    }

    /** getVolume */
    public float m_56773_() { return volume; }
    /** getPitch */
    public float m_56774_() { return pitch; }
    /** getBreakSound */
    public SoundEvent m_56775_() { return breakSound; }
    /** getStepSound */
    public SoundEvent m_56776_() { return stepSound; }
    /** getPlaceSound */
    public SoundEvent m_56777_() { return placeSound; }
    /** getHitSound */
    public SoundEvent m_56778_() { return hitSound; }
    /** getFallSound */
    public SoundEvent m_56779_() { return fallSound; }
}
