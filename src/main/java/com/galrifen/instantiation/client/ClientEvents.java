/*
 * Runs a client-side remote view from a biopod block. While the player's biopod capability reports
 * viewing, the tick handler spawns a hidden armor stand at the block's centre and pins it there
 * each tick with the player's yaw and pitch. It also streams those values to the server, zeroes
 * movement input, and saves and then overrides several options. The AFTER_SKY render handler
 * re-pins the stand every pass, hands it to mc.m_91118_ after a one-pass delay, and runs the
 * one-shot cleanup that the tick handler or a failure schedules. The static fields are the only
 * link between the handlers, and hand rendering is cancelled while viewing.
 */
package com.galrifen.instantiation.client;

import com.galrifen.instantiation.capability.PlayerBiopodCapabilityManager;
import com.galrifen.instantiation.init.BlockInit;
import com.galrifen.instantiation.network.NetworkHandler;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "ixvarel")
public class ClientEvents {
    /**
     * The hidden armor stand used for viewing, or null when none exists; it is discarded only in
     * the cleanup branch or when a new stand replaces it.
     */
    private static Entity cameraEntity = null;
    /**
     * Saved option values, where null means nothing is overridden; each is captured only while
     * null, so later viewing ticks cannot overwrite the saved value with the overridden one, and
     * cleanup writes it back and resets it to null.
     */
    private static Boolean originalBobView = null;
    private static Double originalFovEffectScale = null;
    private static Double originalScreenEffectScale = null;
    private static CameraType originalCameraType = null;
    /**
     * Position the current stand was spawned for; a different position from the capability forces
     * a new stand.
     */
    private static BlockPos lastViewingPos = null;
    // Deferral for client-side camera entity switching
    private static boolean pendingCameraSwitch = false;
    /**
     * Counts AFTER_SKY passes, not ticks: set to 1, the first pass decrements it to 0 and the
     * second pass performs the switch.
     */
    private static int switchDelayTicks = 0;
    // One-shot cleanup flag to reset camera state after capability/use changes
    private static boolean cleanupScheduled = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase proceeds, so the work runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        var player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player).ifPresent(cap -> {
            if (cap.isViewing()) {
                cap.getViewingPos().ifPresent(pos -> {
                    try {
                        // These are rechecked inside the lambda because the level or player may
                        // have changed since the outer check.
                        if (mc.f_91073_ == null || player.m_213877_() || !player.m_6084_()) return;
                        BlockState s = mc.f_91073_.m_8055_(pos);
                        // When the block is neither biopod variant, viewing is dropped locally and
                        // cleanup is scheduled; the stop message reaches the server on the next
                        // tick through the else branch, since isViewing is then false.
                        if (s.m_60734_() != BlockInit.BIOPOD.get() && s.m_60734_() != BlockInit.DEACTIVATED_BIOPOD.get()) {
                            cap.setViewing(false);
                            cap.setViewingPos(null);
                            cleanupScheduled = true;
                            return;
                        }
                        // If we don't have a valid camera entity (or the target changed), create/replace it now.
                        if (lastViewingPos == null || !lastViewingPos.equals(pos) || cameraEntity == null || !cameraEntity.m_6084_()) {
                            if (cameraEntity != null) {
                                // Any exception during discard is swallowed so that a broken stand
                                // never blocks creating its replacement.
                                try { if (cameraEntity.m_6084_()) cameraEntity.m_146870_(); } catch (Throwable ignored) {}
                                cameraEntity = null;
                            }
                            // Create and register a hidden ArmorStand as camera entity
                            ArmorStand stand = EntityType.f_20529_.m_20615_(mc.f_91073_);
                            // Returning here leaves cameraEntity null, so the creation is retried
                            // on the next tick.
                            if (stand == null) return;
                            stand.m_6842_(true);
                            stand.m_20242_(true);
                            // Adding 0.5 centres the stand in the block, e.g. pos (10, 64, -3)
                            // gives (10.5, 64.5, -2.5).
                            double cx = pos.m_123341_() + 0.5;
                            double cy = pos.m_123342_() + 0.5;
                            double cz = pos.m_123343_() + 0.5;
                            stand.m_6034_(cx, cy, cz);
                            float pYaw = player.m_146908_();
                            float pPitch = player.m_146909_();
                            stand.m_146922_(pYaw);
                            stand.m_146926_(pPitch);
                            cameraEntity = stand;
                            mc.f_91073_.m_7967_(stand);
                            lastViewingPos = pos.m_7949_();
                            // Defer the actual camera switch by one tick
                            pendingCameraSwitch = true;
                            switchDelayTicks = 1;
                            // Send initial viewing update to the server
                            double ex0 = stand.m_20185_();
                            // The reported eye sits 0.6 above the stand's position, e.g. y 64.5 is
                            // reported as 65.1.
                            double ey0 = stand.m_20186_() + 0.6;
                            double ez0 = stand.m_20189_();
                            NetworkHandler.sendViewingUpdate(true, lastViewingPos, player.m_146908_(), player.m_146909_(), ex0, ey0, ez0);
                        }
                        // Ensure it follows camera (pull state from player each tick)
                        double cx = pos.m_123341_() + 0.5;
                        double cy = pos.m_123342_() + 0.5;
                        double cz = pos.m_123343_() + 0.5;
                        var stand = cameraEntity;
                        stand.m_6034_(cx, cy, cz);
                        stand.m_20334_(0.0, 0.0, 0.0);
                        // Clear previous-position interpolation
                        stand.f_19854_ = cx; stand.f_19855_ = cy; stand.f_19856_ = cz;
                        float yaw = player.m_146908_();
                        float pitch = player.m_146909_();
                        stand.m_146922_(yaw);
                        stand.m_146926_(pitch);
                        // Keep previous rotation in sync with the current one
                        stand.f_19859_ = yaw;
                        stand.f_19860_ = pitch;
                        if (stand instanceof LivingEntity le) {
                            // These four living-entity fields are all set to the same yaw, which
                            // keeps every rotation the stand renders with matched to the player's.
                            le.f_20883_ = yaw; le.f_20884_ = yaw; le.f_20885_ = yaw; le.f_20886_ = yaw;
                        }
                        // Always stream orientation each tick
                        double ex = stand.m_20185_();
                        double ey = stand.m_20186_() + 0.6; // eye roughly above pivot
                        double ez = stand.m_20189_();
                        // On the tick a stand is created, this is the second update sent, after
                        // the one in the creation block.
                        NetworkHandler.sendViewingUpdate(true, lastViewingPos, yaw, pitch, ex, ey, ez);
                        // Lock player's input/movement while viewing to prevent walking
                        if (player.f_108618_ != null) {
                            // Both input values are zeroed and the flag cleared every tick,
                            // because the player's input would set them again on the next tick.
                            player.f_108618_.f_108566_ = 0.0F;
                            player.f_108618_.f_108567_ = 0.0F;
                            player.f_108618_.f_108572_ = false;
                            player.m_6858_(false);
                        }
                        // Disable view bobbing and effects while viewing, remembering the original options
                        if (originalBobView == null) { originalBobView = mc.f_91066_.m_231830_().m_231551_(); mc.f_91066_.m_231830_().m_231514_(false); }
                        if (originalFovEffectScale == null) { originalFovEffectScale = mc.f_91066_.m_231925_().m_231551_(); mc.f_91066_.m_231925_().m_231514_(0.0); }
                        if (originalScreenEffectScale == null) { originalScreenEffectScale = mc.f_91066_.m_231924_().m_231551_(); mc.f_91066_.m_231924_().m_231514_(0.0); }
                        if (originalCameraType == null) { originalCameraType = mc.f_91066_.m_92176_(); mc.f_91066_.m_92157_(CameraType.FIRST_PERSON); }
                    } catch (Throwable t) {
                        // Reset viewing state on any failure
                        try { cap.setViewing(false); cap.setViewingPos(null); } catch (Throwable ignored) {}
                        // The stand and options are left alone here; the render-stage cleanup
                        // discards and restores them.
                        cleanupScheduled = true;
                        // Also tell the server that viewing stopped
                        NetworkHandler.sendViewingUpdate(false, null, 0f, 0f, 0.0, 0.0, 0.0);
                    }
                });
            } else {
                // do NOT discard the camera entity here; leave it for the RenderLevelStageEvent handler
                // so that removal happens after the player's POV has been returned.
                // Mark a one-shot cleanup to run on the next render stage
                cleanupScheduled = true;
                // Clearing the deferred switch stops a stand from becoming the view after viewing
                // has ended. This branch runs on every non-viewing tick, so the stop message is
                // sent and cleanup rescheduled each tick; with nothing stored, cleanup only
                // reasserts the player view.
                pendingCameraSwitch = false;
                switchDelayTicks = 0;
                // Inform server that viewing stopped
                NetworkHandler.sendViewingUpdate(false, null, 0f, 0f, 0.0, 0.0, 0.0);
            }
        });
    }

    /**
     * Performs the same player-view and option restore as the cleanup branch in
     * onRenderLevelStage, but leaves cameraEntity undiscarded.
     */
    private static void restorePlayerCamera(Minecraft mc) {
        if (mc.f_91074_ != null) {
            if (mc.m_91288_() != mc.f_91074_) {
                mc.m_91118_(mc.f_91074_);
            }
        }
        lastViewingPos = null;
        if (originalBobView != null) { mc.f_91066_.m_231830_().m_231514_(originalBobView); originalBobView = null; }
        if (originalFovEffectScale != null) { mc.f_91066_.m_231925_().m_231514_(originalFovEffectScale); originalFovEffectScale = null; }
        if (originalScreenEffectScale != null) { mc.f_91066_.m_231924_().m_231514_(originalScreenEffectScale); originalScreenEffectScale = null; }
        if (originalCameraType != null) { mc.f_91066_.m_92157_(originalCameraType); originalCameraType = null; }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // AFTER_SKY is the only stage handled, so cleanup and re-pinning happen once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        Minecraft mc = Minecraft.m_91087_();
        var player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        // If scheduled cleanup requested, restore camera now then discard stand.
        if (cleanupScheduled) {
            // The view is returned to the player before the stand is discarded, so the camera
            // never points at a removed entity.
            if (mc.f_91074_ != null) {
                if (mc.m_91288_() != mc.f_91074_) mc.m_91118_(mc.f_91074_);
            }
            if (cameraEntity != null) {
                try { if (cameraEntity.m_6084_()) cameraEntity.m_146870_(); } catch (Throwable ignored) {}
                cameraEntity = null;
            }
            lastViewingPos = null;
            cleanupScheduled = false;
            // Restore options
            if (originalBobView != null) { mc.f_91066_.m_231830_().m_231514_(originalBobView); originalBobView = null; }
            if (originalFovEffectScale != null) { mc.f_91066_.m_231925_().m_231514_(originalFovEffectScale); originalFovEffectScale = null; }
            if (originalScreenEffectScale != null) { mc.f_91066_.m_231924_().m_231514_(originalScreenEffectScale); originalScreenEffectScale = null; }
            if (originalCameraType != null) { mc.f_91066_.m_92157_(originalCameraType); originalCameraType = null; }
            // Returning skips re-pinning, since the stand is already gone on this pass.
            return;
        }

        PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player).ifPresent(cap -> {
            try {
                // If not viewing or no camera entity, leave cleanup to the tick handler above (one-shot)
                if (!cap.isViewing() || cameraEntity == null) return;

                // This repeats the tick's pinning on every frame, so the stand stays fixed between
                // ticks at frame rate.
                if (cap.getViewingPos().isPresent()) {
                    BlockPos pos = cap.getViewingPos().get();
                    double cx = pos.m_123341_() + 0.5;
                    double cy = pos.m_123342_() + 0.5;
                    double cz = pos.m_123343_() + 0.5;
                    cameraEntity.m_6034_(cx, cy, cz);
                    cameraEntity.m_20334_(0.0, 0.0, 0.0);
                    // Refresh interpolation each render pass
                    cameraEntity.f_19854_ = cx; cameraEntity.f_19855_ = cy; cameraEntity.f_19856_ = cz;
                    float yaw = player.m_146908_();
                    float pitch = player.m_146909_();
                    cameraEntity.m_146922_(yaw);
                    cameraEntity.m_146926_(pitch);
                    cameraEntity.f_19859_ = yaw;
                    cameraEntity.f_19860_ = pitch;
                    if (cameraEntity instanceof LivingEntity le) {
                        le.f_20883_ = yaw; le.f_20884_ = yaw; le.f_20885_ = yaw; le.f_20886_ = yaw;
                    }

                    // If a camera switch was deferred, apply it once the delay has run out
                    if (pendingCameraSwitch) {
                        // Trace: creation sets the delay to 1, pass one lowers it to 0, and pass
                        // two calls m_91118_ with the stand and clears the pending flag.
                        if (switchDelayTicks > 0) {
                            switchDelayTicks--;
                        } else {
                            if (mc.m_91288_() != cameraEntity) {
                                mc.m_91118_(cameraEntity);
                            }
                            pendingCameraSwitch = false;
                        }
                    }
                }
            } catch (Throwable t) {
                // A failure during render only schedules cleanup; the next tick's else branch
                // tells the server that viewing stopped.
                try { cap.setViewing(false); cap.setViewingPos(null); } catch (Throwable ignored) {}
                cleanupScheduled = true;
            }
        });
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        var player = mc.f_91074_;
        if (player == null) return;
        PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player).ifPresent(cap -> {
            if (cap.isViewing()) {
                // Cancelling hides the first-person hands while viewing, for every frame in which
                // the capability reports viewing.
                event.setCanceled(true);
            }
        });
    }
}
