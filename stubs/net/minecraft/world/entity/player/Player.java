// Stand-in for Minecraft 1.20.1's Player (host, not the real code): profile, inventory/hotbar, abilities, cooldowns, melee attack and the player tick events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.EnumSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import javax.annotation.Nullable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Set<PlayerModelPart> shownParts = EnumSet.allOf(PlayerModelPart.class);

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        if (profile.getId() != null) setUUID(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0f);
        this.f_20885_ = this.f_20883_ = yRot;
    }

    /** Player attributes: max health 20, speed 0.1, attack damage 1, attack speed 4, follow range 16. */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1)
                .m_22268_(Attributes.f_22283_, 4.0)
                .m_22268_(Attributes.f_22277_, 16.0)
                .add(Attributes.LUCK);
    }

    /** getGameProfile */
    public GameProfile m_36316_() { return gameProfile; }
    /** getInventory */
    public Inventory m_150109_() { return inventory; }
    /** getAbilities */
    public Abilities m_150110_() { return abilities; }
    /** getCooldowns */
    public ItemCooldowns m_36335_() { return cooldowns; }
    /** isModelPartShown */
    public boolean m_36170_(PlayerModelPart part) { return shownParts.contains(part); }
    public void setModelPartShown(PlayerModelPart part, boolean shown) { if (shown) shownParts.add(part); else shownParts.remove(part); }

    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }
    @Override public String m_6302_() { return gameProfile.getName(); }
    @Override public float m_20192_() { return m_6144_() ? 1.27f : 1.62f; }
    @Override protected boolean removeWhenDead() { return false; }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || (abilities.invulnerable && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL));
    }

    /** displayClientMessage: printed as one line. */
    public void m_5661_(Component message, boolean actionBar) {
        // Prints to standard output whatever actionBar says, while Minecraft's base Player does
        // nothing here and leaves display to its server and client subclasses.
        System.out.println("message: " + message.getString());
    }

    // ---- equipment lives in the inventory ----
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.m_8020_(Inventory.SLOT_OFFHAND);
            default -> inventory.m_8020_(Inventory.MAIN_SIZE + slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.setItem(Inventory.SLOT_OFFHAND, stack);
            default -> inventory.setItem(Inventory.MAIN_SIZE + slot.getIndex(), stack);
        }
    }

    public void attack(Entity target) {
        // Damage is the plain attack-damage value, with no attack-strength charge, critical hit,
        // knockback, sweep, enchantment bonus or Forge attack event, all of which Minecraft's
        // Player.attack applies.
        if (target == null || target == this || !target.m_6084_()) return;
        updateEquipmentModifiers();
        AttributeInstance inst = m_21051_(Attributes.f_22281_);
        float damage = inst == null ? 1.0f : (float) inst.m_22135_();
        if (damage <= 0) return;
        ItemStack held = m_21205_();
        boolean hurt = target.m_6469_(m_269291_().m_269075_(this), damage);
        if (hurt && target instanceof LivingEntity living && !held.m_41619_() && !m_9236_().f_46443_) {
            held.hurtEnemy(living, this);
        }
    }

    /** hasCorrectToolForDrops: the stand-in's items have no tool tiers, so no held item counts as the right tool. */
    public boolean m_36298_(BlockState state) { return false; }

    /** Forge's dig speed: bare-hand speed 1, a fifth while not on the ground. */
    public float getDigSpeed(BlockState state, @Nullable BlockPos pos) { return onGround() ? 1.0f : 0.2f; }

    /** tick: PlayerTickEvent START, the living tick, cooldowns, PlayerTickEvent END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("SelectedItemSlot", inventory.selected); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); inventory.selected = tag.m_128451_("SelectedItemSlot"); }

    @Override
    public void syncFrom(Entity server) {
        if (server instanceof Player p) {
            inventory.copyFrom(p.inventory);
            abilities.copyFrom(p.abilities);
            cooldowns.copyFrom(p.cooldowns);
            shownParts.clear();
            shownParts.addAll(p.shownParts);
        }
        super.syncFrom(server);
    }
}
