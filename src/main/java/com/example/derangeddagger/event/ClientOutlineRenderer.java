/*
 * Draws a see-through highlight while the local player has FERAL_FRENZY. Only living entities
 * listed in FrenzyOutlineClient, found around the player's box with range 32, are drawn. Each gets
 * a translucent fill plus two outlines, colored by the clamped frenzy amplifier. Depth, culling
 * and blend state are changed before drawing and set back at the end, with the pose pushed and
 * popped around the pass.
 */
package com.example.derangeddagger.event;

import com.ixvarel.IxvaRelMod;
import com.example.derangeddagger.client.FrenzyOutlineClient;
import com.example.derangeddagger.effect.ModEffects;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = IxvaRelMod.MODID, value = Dist.CLIENT)
public class ClientOutlineRenderer {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent e) {
        // Drawing in a single stage keeps each box to one pass per frame.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;

            MobEffectInstance inst = mc.f_91074_.m_21124_(ModEffects.FERAL_FRENZY.get());
            if (inst == null) return;

            // Clamps the amplifier to 0..3 to pick a color case. For example, amplifier 5 maps to
            // 3 (red), and 0 falls to the default green.
            int amp = Math.max(0, Math.min(3, inst.m_19564_()));
            double range = 32.0;
            LocalPlayer player = mc.f_91074_;
            ClientLevel level = mc.f_91073_;

            Camera cam = e.getCamera();
            double camX = cam.m_90583_().f_82479_;
            double camY = cam.m_90583_().f_82480_;
            double camZ = cam.m_90583_().f_82481_;

            PoseStack pose = e.getPoseStack();
            // One buffer source serves the whole pass. Geometry is drawn only when its render type
            // is flushed.
            MultiBufferSource.BufferSource immediate = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());

            // Draw through walls
            RenderSystem.disableDepthTest();
            // Depth writes are also off, so the boxes leave the depth buffer untouched.
            RenderSystem.depthMask(false);
            RenderSystem.disableCull();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            pose.m_85836_();
            // Boxes are in world coordinates, and shifting by the negated camera position places
            // them relative to the camera.
            pose.m_85837_(-camX, -camY, -camZ);

            for (Entity entity : level.m_6249_(player, player.m_20191_().m_82400_(range),
                    ent -> ent instanceof LivingEntity && ent != player)) {

                LivingEntity le = (LivingEntity) entity;
                if (!FrenzyOutlineClient.shouldOutline(le.m_19879_())) continue;

                // Slightly expand the hitbox to eliminate edge flicker
                AABB box = le.m_20191_().m_82400_(0.05F);

                // Fill and edge colors by frenzy amplifier
                float fr, fg, fb;
                float br, bg, bb; // edge colors
                // Amplifier 2 gives a fill of 1.0, 0.55, 0.0 at alpha 0.15, a thick outline in
                // that color at alpha 1, and thin edges of 1.0, 0.75, 0.20.
                switch (amp) {
                    case 1 -> { fr = 1.0f; fg = 0.80f; fb = 0.05f; br = 1.0f; bg = 0.95f; bb = 0.30f; } // Strong Yellow
                    case 2 -> { fr = 1.0f; fg = 0.55f; fb = 0.00f; br = 1.0f; bg = 0.75f; bb = 0.20f; } // Orange/Amber
                    case 3 -> { fr = 0.85f; fg = 0.15f; fb = 0.15f; br = 1.0f; bg = 0.25f; bb = 0.25f; } // Red
                    default -> { fr = 0.10f; fg = 0.85f; fb = 0.25f; br = 0.20f; bg = 1.0f; bb = 0.40f; } // Strong Green
                }

                VoxelShape shape = Shapes.m_83064_(box);

                // Translucent filled box
                VertexConsumer fillBuilder = immediate.m_6299_(RenderType.m_269313_());
                // Fill vertices stay buffered until the flush after the loop.
                LevelRenderer.m_285900_(
                        pose, fillBuilder, shape, 0, 0, 0,
                        fr, fg, fb, 0.15f,
                        true
                );

                // Thick colored outline
                RenderSystem.lineWidth(4.0f);
                VertexConsumer lineBuilder = immediate.m_6299_(RenderType.m_110504_());
                LevelRenderer.m_109646_(pose, lineBuilder, box, fr, fg, fb, 1.0f);
                // Lines are drawn at the width set when they are flushed
                immediate.m_109912_(RenderType.m_110504_());

                // Draw thin bright edges on top
                RenderSystem.lineWidth(2.0f);
                VertexConsumer lineBuilder2 = immediate.m_6299_(RenderType.m_110504_());
                LevelRenderer.m_109646_(pose, lineBuilder2, box, br, bg, bb, 1.0f);
                // Flushing inside the loop lets each pass keep its own width. Deferring the flush
                // would draw both at the last width set.
                immediate.m_109912_(RenderType.m_110504_());
            }

            // Flush geometry
            immediate.m_109912_(RenderType.m_269313_());
            immediate.m_109912_(RenderType.m_110504_());

            // Restore
            pose.m_85849_();
            // Every setting changed before the loop is set back, so later rendering does not
            // inherit see-through, unculled drawing.
            RenderSystem.lineWidth(1.0f);
            RenderSystem.disableBlend();
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
        } catch (Throwable t) {
            // Client-safe: never throw into render thread
        }
    }
}
