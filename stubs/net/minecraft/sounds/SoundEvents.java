// Stand-in for Minecraft 1.20.1's SoundEvents (host, not the real code): the vanilla sounds the mod plays, registered as minecraft:<id>.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
    /** unidentified: thrown-axe impact sound */
    public static final SoundEvent f_11681_ = register("sound.f_11681_");
    /** guess: ENDERMAN_AMBIENT (biopod place/break cue) */
    public static final SoundEvent f_11847_ = register("entity.enderman.ambient");
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    /** unidentified: played when Exposed is applied */
    public static final SoundEvent f_11897_ = register("sound.f_11897_");
    /** unidentified: phantasm decoy appears */
    public static final SoundEvent f_11920_ = register("sound.f_11920_");
    /** guess: FLINTANDSTEEL_USE (spark sound) */
    public static final SoundEvent f_11942_ = register("item.flintandsteel.use");
    /** guess: GLASS_BREAK (tonic bottle bursts) */
    public static final SoundEvent f_11983_ = register("block.glass.break");
    /** ITEM_BREAK (likely) */
    public static final SoundEvent f_12018_ = register("entity.item.break");
    /** unidentified: charge-start cue */
    public static final SoundEvent f_12053_ = register("sound.f_12053_");
    /** guess: NOTE_BLOCK_PLING (a holder; callers read its value) */
    public static final Holder.Reference<SoundEvent> f_12216_ = new Holder.Reference<>(register("block.note_block.pling"));
    /** unidentified: snare / wave hit sound */
    public static final SoundEvent f_12229_ = register("sound.f_12229_");
    /** guess: SLIME_BLOCK_BREAK (biopod destroyed) */
    public static final SoundEvent f_12389_ = register("block.slime_block.break");
    /** guess: SLIME_BLOCK_PLACE (biopod placed) */
    public static final SoundEvent f_12392_ = register("block.slime_block.place");
    /** unidentified: skull teleport sound */
    public static final SoundEvent f_12395_ = register("sound.f_12395_");
    /** unidentified: nightmare wave cast sound */
    public static final SoundEvent f_12404_ = register("sound.f_12404_");
    /** unidentified: tonic throw sound */
    public static final SoundEvent f_12437_ = register("sound.f_12437_");
    /** unidentified: remnant placed sound */
    public static final SoundEvent f_12517_ = register("sound.f_12517_");
    /** unidentified: dream-snare plate placed */
    public static final SoundEvent f_12635_ = register("sound.f_12635_");

    private SoundEvents() {}

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent sound = new SoundEvent(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
