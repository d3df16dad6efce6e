/*
 * Draws a decoy as a player figure with its owner's skin, arm shape and outer clothing parts. Each
 * render call asks isSlim to choose between two model instances, copies the owner's part flags
 * onto the chosen one, and the texture lookup supplies the skin. Both lookups try the owner as a
 * live player in the client world first, then two per-UUID caches, then the skin manager. A skin
 * load started by either lookup fills both caches from its callback, so later frames find the
 * result.
 */
package com.obranor.phantasmstick.client;

import com.obranor.phantasmstick.content.DecoyEntity;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;

public class DecoyRenderer extends HumanoidMobRenderer<DecoyEntity, PlayerModel<DecoyEntity>> {
    private final PlayerModel<DecoyEntity> modelDefault;
    private final PlayerModel<DecoyEntity> modelSlim;
    /**
     * Keyed by owner UUID, or by the all-zero UUID when a decoy has no owner, so all ownerless
     * decoys share one entry. Both lookup methods and the skin-load callbacks write here, and
     * nothing removes entries, so they last as long as this renderer.
     */
    private final Map<UUID, ResourceLocation> skinCache = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> slimCache = new ConcurrentHashMap<>();

    public DecoyRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5f);
        // The base class holds the non-slim model passed above as its current model; it is kept
        // here so render can switch back after drawing a slim decoy.
        this.modelDefault = this.m_7200_();
        this.modelSlim = new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171166_), true);
        // Add important layers so the decoy displays like a player
        this.m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
        this.m_115326_(new ElytraLayer<>(this, ctx.m_174027_()));
        this.m_115326_(new HumanoidArmorLayer<>(
                this,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),
                ctx.m_266367_()
        ));
    }

    /**
     * Checks run in order: a live owner in the client world answers from its model name, and that
     * answer is not cached; otherwise a cached answer is used; otherwise skin data the skin
     * manager already holds is read and cached. If none is known, a load is queued and this call
     * falls through to the default-skin answer. A decoy whose owner is absent may therefore use
     * the default arm shape until the callback stores a result.
     */
    private boolean isSlim(DecoyEntity entity) {
        Optional<UUID> uuidOpt = entity.getOwnerUUID();
        String name = entity.getOwnerName();
        UUID uuid = uuidOpt.orElse(new UUID(0L, 0L));
        try {
            if (Minecraft.m_91087_().f_91073_ != null && uuidOpt.isPresent()) {
                Player p = Minecraft.m_91087_().f_91073_.m_46003_(uuidOpt.get());
                if (p instanceof AbstractClientPlayer acp) {
                    return "slim".equalsIgnoreCase(acp.m_108564_());
                }
            }
            Boolean cachedSlim = slimCache.get(uuid);
            if (cachedSlim != null) return cachedSlim;

            GameProfile profile = new GameProfile(uuid, (name != null && !name.isEmpty()) ? name : null);
            SkinManager sm = Minecraft.m_91087_().m_91109_();
            Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = sm.m_118815_(profile);
            if (map == null || !map.containsKey(MinecraftProfileTexture.Type.SKIN)) {
                // Only SKIN results are kept; the slim flag and the skin location are stored
                // together, so the texture lookup also gains from this load.
                sm.m_118817_(profile, (type, location, texture) -> {
                    if (type == MinecraftProfileTexture.Type.SKIN) {
                        boolean isSlim = "slim".equalsIgnoreCase(texture.getMetadata("model"));
                        slimCache.put(uuid, isSlim);
                        skinCache.put(uuid, location);
                    }
                }, false);
            } else {
                MinecraftProfileTexture tex = map.get(MinecraftProfileTexture.Type.SKIN);
                String model = tex.getMetadata("model");
                boolean isSlim = "slim".equalsIgnoreCase(model);
                slimCache.put(uuid, isSlim);
                return isSlim;
            }
        } catch (Exception ignored) {}
        // Reached when the world lookup, cache and profile map give no answer, or a lookup
        // threw; the default skin for the UUID (the all-zero UUID when there is no owner) then
        // decides the arm model.
        return "slim".equalsIgnoreCase(DefaultPlayerSkin.m_118629_(uuid));
    }

    /**
     * The model field is swapped before the super call so the body and all added layers use the
     * chosen arm shape. The two model instances are shared by every decoy this renderer draws, so
     * part flags are set here on each call; with no owner UUID or no client world loaded, they
     * stay as the previous render left them.
     */
    @Override
    public void m_7392_(DecoyEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Pick the slim or default arm model based on skin metadata
        this.f_115290_ = isSlim(entity) ? this.modelSlim : this.modelDefault;
        // Mirror owner's visible layers if available
        Optional<UUID> uuidOpt = entity.getOwnerUUID();
        if (uuidOpt.isPresent() && Minecraft.m_91087_().f_91073_ != null) {
            Player p = Minecraft.m_91087_().f_91073_.m_46003_(uuidOpt.get());
            AbstractClientPlayer owner = (p instanceof AbstractClientPlayer acp) ? acp : null;
            // Read after the swap above, so the flags below land on the model about to be drawn.
            PlayerModel<DecoyEntity> m = this.m_7200_();
            if (owner != null) {
                m.f_102809_.f_104207_ = owner.m_36170_(PlayerModelPart.HAT);
                m.f_103378_.f_104207_ = owner.m_36170_(PlayerModelPart.JACKET);
                m.f_103374_.f_104207_ = owner.m_36170_(PlayerModelPart.LEFT_SLEEVE);
                m.f_103375_.f_104207_ = owner.m_36170_(PlayerModelPart.RIGHT_SLEEVE);
                m.f_103376_.f_104207_ = owner.m_36170_(PlayerModelPart.LEFT_PANTS_LEG);
                m.f_103377_.f_104207_ = owner.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG);
            } else {
                // Default to all layers visible so clothing isn't missing
                m.f_102809_.f_104207_ = true;
                m.f_103378_.f_104207_ = true;
                m.f_103374_.f_104207_ = true;
                m.f_103375_.f_104207_ = true;
                m.f_103376_.f_104207_ = true;
                m.f_103377_.f_104207_ = true;
            }
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Example: on the first frame for an owner who is not in the world, the cache is empty and the
     * skin manager holds no skin data, so a load is queued and the default skin for the UUID is
     * returned. Once the callback stores the location, later frames return it from the cache
     * check.
     */
    @Override
    public ResourceLocation m_5478_(DecoyEntity entity) {
        Optional<UUID> uuidOpt = entity.getOwnerUUID();
        String name = entity.getOwnerName();
        UUID uuid = uuidOpt.orElse(new UUID(0L, 0L));

        // Fast path: try live player if in-world
        if (Minecraft.m_91087_().f_91073_ != null && uuidOpt.isPresent()) {
            Player p = Minecraft.m_91087_().f_91073_.m_46003_(uuidOpt.get());
            if (p instanceof AbstractClientPlayer acp) return acp.m_108560_();
        }

        // Resolve via profile once; subsequent calls use cache
        try {
            GameProfile profile = new GameProfile(uuid, (name != null && !name.isEmpty()) ? name : null);
            SkinManager sm = Minecraft.m_91087_().m_91109_();
            ResourceLocation cached = skinCache.get(uuid);
            if (cached != null) return cached;
            Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = sm.m_118815_(profile);
            if (map != null && map.containsKey(MinecraftProfileTexture.Type.SKIN)) {
                // Caches the registered location and the slim flag together, so isSlim can answer
                // from the cache next time.
                ResourceLocation loc = sm.m_118825_(map.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN);
                skinCache.put(uuid, loc);
                Boolean isSlim = "slim".equalsIgnoreCase(map.get(MinecraftProfileTexture.Type.SKIN).getMetadata("model"));
                slimCache.put(uuid, isSlim);
                return loc;
            }
            // Fallback: async registration but return immediately a safe texture
            sm.m_118817_(profile, (type, location, texture) -> {
                if (type == MinecraftProfileTexture.Type.SKIN) {
                    skinCache.put(uuid, location);
                    boolean isSlim = "slim".equalsIgnoreCase(texture.getMetadata("model"));
                    slimCache.put(uuid, isSlim);
                }
            }, false);
        } catch (Exception ignored) {}
        // Reached while the skin is still loading or after a lookup threw; the result depends only
        // on the UUID, so one owner always gets the same placeholder.
        return DefaultPlayerSkin.m_118627_(uuid);
    }
}
