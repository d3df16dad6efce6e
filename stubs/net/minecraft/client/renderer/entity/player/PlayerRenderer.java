// Stand-in for Minecraft 1.20.1's PlayerRenderer (host, not the real code): draws client players; posts Forge's RenderPlayerEvent.Pre/Post around the living-entity render.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.FrameReport;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), 0.5F);
        // Only armor, held-item and elytra layers are added here; Minecraft also adds arrow, cape,
        // custom-head, parrot, spin-attack and bee-stinger layers and uses a player-specific
        // held-item layer.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        this.m_115326_(new ElytraLayer<>(this, context.m_174027_()));
    }

    /** render: outer layers follow the player's model-part settings; RenderPlayerEvent.Pre can cancel. */
    @Override
    public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        PlayerModel<AbstractClientPlayer> m = this.m_7200_();
        // Every part is made visible here; Minecraft shows only head and hat for a spectator and
        // also sets crouching and arm poses.
        m.setAllVisible(true);
        m.f_102809_.f_104207_ = player.m_36170_(PlayerModelPart.HAT);
        m.f_103378_.f_104207_ = player.m_36170_(PlayerModelPart.JACKET);
        m.f_103374_.f_104207_ = player.m_36170_(PlayerModelPart.LEFT_SLEEVE);
        m.f_103375_.f_104207_ = player.m_36170_(PlayerModelPart.RIGHT_SLEEVE);
        m.f_103376_.f_104207_ = player.m_36170_(PlayerModelPart.LEFT_PANTS_LEG);
        m.f_103377_.f_104207_ = player.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG);
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, buffer, packedLight))) {
            FrameReport frame = FrameReport.current();
            if (frame != null) frame.hide(player.m_19879_(), "RenderPlayerEvent.Pre");
            return;
        }
        super.m_7392_(player, entityYaw, partialTick, poseStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick, poseStack, buffer, packedLight));
    }

    /** getTextureLocation: the player's skin. */
    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) { return player.m_108560_(); }
}
