/*
 * Carries a remote-view feature between client and server over one Forge channel. The client
 * reports whether it is viewing through a biopod and where it is looking, or asks to enter, exit
 * or step back through its biopods. The server answers with authoritative viewing-state updates.
 * Both message types must be registered by init before anything is sent. ViewingUpdateMessage
 * travels both ways: on the server it updates the player's biopod capability and per-player
 * snapshots of angles and eye position, and on the client it goes to ClientNetworkHandler.
 * ViewControlMessage is acted on only by the server, which picks targets from the capability's
 * tracked list or a block scan and replies through sendForceViewingState.
 */
package com.galrifen.instantiation.network;

import com.galrifen.instantiation.capability.PlayerBiopodCapabilityManager;
import com.galrifen.instantiation.client.ClientNetworkHandler;
import com.galrifen.instantiation.init.BlockInit;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both version predicates accept only the exact string in PROTOCOL_VERSION, so a peer
     * reporting any other value is refused whichever side checks.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ixvarel", "quantum_instantiation_main"),
            () -> PROTOCOL_VERSION,
            v -> PROTOCOL_VERSION.equals(v),
            v -> PROTOCOL_VERSION.equals(v)
    );

    /**
     * Discriminator counter: init gives 0 to ViewingUpdateMessage and 1 to ViewControlMessage in
     * call order, and client and server must agree on these numbers, so the order of the
     * registerMessage calls matters.
     */
    private static int nextId = 0;

    /**
     * Must run on client and server alike before any send, since the channel has no codec for a
     * message class until it is registered here.
     */
    public static void init() {
        CHANNEL.registerMessage(nextId++, ViewingUpdateMessage.class, ViewingUpdateMessage::encode, ViewingUpdateMessage::decode, ViewingUpdateMessage::handle);
        CHANNEL.registerMessage(nextId++, ViewControlMessage.class, ViewControlMessage::encode, ViewControlMessage::decode, ViewControlMessage::handle);
    }

    /**
     * Sends 0.0 for all three eye coordinates, and if viewing is true the server stores exactly
     * those zeros as the player's last eye position.
     */
    public static void sendViewingUpdate(boolean viewing, BlockPos pos, float yaw, float pitch) {
        CHANNEL.sendToServer(new ViewingUpdateMessage(viewing, pos, yaw, pitch, 0.0, 0.0, 0.0));
    }

    /** Prefer the most recent biopod in capability within maxDistance. */
    private static BlockPos selectMostRecentBiopod(ServerLevel level, ServerPlayer sp, int maxDistance) {
        // AtomicReference is only a holder the lambda can write to; result stays null when the
        // capability is absent, the list is empty, or no tracked position passes both checks.
        AtomicReference<BlockPos> result = new AtomicReference<>(null);
        PlayerBiopodCapabilityManager.getPlayerBiopodCapability(sp).ifPresent(cap -> {
            List<BlockPos> tracked = cap.getPlayerBiopods(sp.m_20148_());
            // Walking from the end treats later entries as newer: with tracked [A, B, C] where
            // only A and C are in range and still biopods, C is returned. The return leaves the
            // lambda only, which then ends since nothing follows the loop.
            for (int i = tracked.size() - 1; i >= 0; i--) {
                BlockPos p = tracked.get(i);
                if (sp.m_20183_().m_123314_(p, maxDistance)) {
                    BlockState s = level.m_8055_(p);
                    // Either the BIOPOD or the DEACTIVATED_BIOPOD block counts as a valid target;
                    // any other block at a tracked position is skipped, the same rule used in the
                    // scan and in CYCLE_PREV.
                    if (s.m_60734_() == BlockInit.BIOPOD.get() || s.m_60734_() == BlockInit.DEACTIVATED_BIOPOD.get()) {
                        result.set(p);
                        return;
                    }
                }
            }
        });
        return result.get();
    }

    /** True if pos is one of the player's tracked biopods and still holds a biopod block. */
    private static boolean isTrackedBiopod(ServerPlayer sp, BlockPos pos) {
        // Both conditions must hold: the position is in the player's own tracked list, and the
        // level taken from the player still has one of the two biopod blocks there. An absent
        // capability yields false.
        AtomicBoolean found = new AtomicBoolean(false);
        PlayerBiopodCapabilityManager.getPlayerBiopodCapability(sp).ifPresent(cap -> {
            if (cap.getPlayerBiopods(sp.m_20148_()).contains(pos)) {
                BlockState s = sp.m_284548_().m_8055_(pos);
                found.set(s.m_60734_() == BlockInit.BIOPOD.get() || s.m_60734_() == BlockInit.DEACTIVATED_BIOPOD.get());
            }
        });
        return found.get();
    }

    /** Brute-force scan for the closest biopod block within radius. */
    private static BlockPos scanWorldForNearestBiopod(ServerLevel level, BlockPos origin, int radius) {
        // Reads every position in a cube of side 2*radius+1 around origin, so radius 64 means
        // 129*129*129 = 2,146,689 block-state reads per call. The strict less-than keeps the first
        // position found among equal distances, in order of increasing dx, then dy, then dz; null
        // means no biopod block in the cube.
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // iterate cube
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos p = origin.m_7918_(dx, dy, dz);
                    var s = level.m_8055_(p);
                    if (s.m_60734_() == BlockInit.BIOPOD.get() || s.m_60734_() == BlockInit.DEACTIVATED_BIOPOD.get()) {
                        double d = p.m_123331_(origin);
                        if (d < bestDist) { bestDist = d; best = p; }
                    }
                }
            }
        }
        return best;
    }

    /**
     * Full report including the client's eye position, which the server keeps per player while
     * viewing.
     */
    public static void sendViewingUpdate(boolean viewing, BlockPos pos, float yaw, float pitch, double eyeX, double eyeY, double eyeZ) {
        CHANNEL.sendToServer(new ViewingUpdateMessage(viewing, pos, yaw, pitch, eyeX, eyeY, eyeZ));
    }

    // Last known view angles per player
    private static final Map<UUID, float[]> LAST_VIEW_ANGLES = new ConcurrentHashMap<>();

    // Last known eye positions per player
    private static final Map<UUID, double[]> LAST_EYE_POS = new ConcurrentHashMap<>();

    /**
     * Used in both directions: clients report their viewing state and gaze with it, and the server
     * imposes a state with it through sendForceViewingState; pos is null when there is no target.
     */
    public static class ViewingUpdateMessage {
        public final boolean viewing;
        public final BlockPos pos;
        public final float yaw;
        public final float pitch;
        public final double eyeX;
        public final double eyeY;
        public final double eyeZ;
        /**
         * Eye coordinates default to 0.0; server-to-client updates are built with this
         * constructor, so they never carry an eye position.
         */
        public ViewingUpdateMessage(boolean viewing, BlockPos pos, float yaw, float pitch) {
            this(viewing, pos, yaw, pitch, 0.0, 0.0, 0.0);
        }

        public ViewingUpdateMessage(boolean viewing, BlockPos pos, float yaw, float pitch, double eyeX, double eyeY, double eyeZ) {
            this.viewing = viewing;
            this.pos = pos;
            this.yaw = yaw;
            this.pitch = pitch;
            this.eyeX = eyeX;
            this.eyeY = eyeY;
            this.eyeZ = eyeZ;
        }

        /**
         * Layout is the viewing flag, a presence flag, the position only when present, yaw, pitch,
         * then three eye doubles; without a position that is 1+1+4+4+8*3 = 34 bytes. decode reads
         * in exactly this order, so the two must change together.
         */
        public static void encode(ViewingUpdateMessage msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.viewing);
            buf.writeBoolean(msg.pos != null);
            if (msg.pos != null) buf.m_130064_(msg.pos);
            buf.writeFloat(msg.yaw);
            buf.writeFloat(msg.pitch);
            buf.writeDouble(msg.eyeX);
            buf.writeDouble(msg.eyeY);
            buf.writeDouble(msg.eyeZ);
        }

        /**
         * A false presence flag gives a null pos, mirroring how encode writes a null position.
         */
        public static ViewingUpdateMessage decode(FriendlyByteBuf buf) {
            boolean viewing = buf.readBoolean();
            boolean hasPos = buf.readBoolean();
            BlockPos pos = hasPos ? buf.m_130135_() : null;
            float yaw = buf.readFloat();
            float pitch = buf.readFloat();
            double eyeX = buf.readDouble();
            double eyeY = buf.readDouble();
            double eyeZ = buf.readDouble();
            return new ViewingUpdateMessage(viewing, pos, yaw, pitch, eyeX, eyeY, eyeZ);
        }

        /**
         * The work is queued onto the main thread with enqueueWork, and the packet is marked
         * handled right after queuing, before that work has run.
         */
        public static void handle(ViewingUpdateMessage msg, Supplier<NetworkEvent.Context> ctxSup) {
            NetworkEvent.Context ctx = ctxSup.get();
            ctx.enqueueWork(() -> {
                // One handler serves both directions, so the reception side chooses between the
                // server update here and the client path in the else branch.
                if (ctx.getDirection().getReceptionSide().isServer()) {
                    ServerPlayer sp = ctx.getSender();
                    if (sp == null) return;
                    // A start-viewing report is dropped unless it names a tracked position that
                    // still holds a biopod block, so the client cannot aim the view at an
                    // arbitrary position. A stop report is applied with whatever pos it carries.
                    if (msg.viewing && (msg.pos == null || !NetworkHandler.isTrackedBiopod(sp, msg.pos))) return;
                    var maybePc = PlayerBiopodCapabilityManager.getPlayerBiopodCapability(sp);
                    // An absent capability skips only this state update; the angle handling below
                    // still runs.
                    maybePc.ifPresent(cap -> {
                        cap.setViewing(msg.viewing);
                        cap.setViewingPos(msg.pos);
                    });
                    // While viewing, apply the client view angles to the server player.
                    if (msg.viewing) {
                        // The reported yaw and pitch go through the two setters and are also
                        // written into f_19859_ and f_19860_ before the snapshot is taken.
                        sp.m_146922_(msg.yaw);
                        sp.m_146926_(msg.pitch);
                        sp.f_19859_ = msg.yaw;
                        sp.f_19860_ = msg.pitch;
                        // capture server-side per-player snapshot
                        NetworkHandler.setLastViewAngles(sp.m_20148_(), msg.yaw, msg.pitch);
                        NetworkHandler.setLastEyePos(sp.m_20148_(), msg.eyeX, msg.eyeY, msg.eyeZ);
                    } else {
                        // the view ended: a new view has no gaze until its first report
                        LAST_VIEW_ANGLES.remove(sp.m_20148_());
                        LAST_EYE_POS.remove(sp.m_20148_());
                    }
                } else {
                    // DistExecutor runs this only on the client distribution, so
                    // ClientNetworkHandler is not touched on a dedicated server.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientNetworkHandler.handleViewingUpdateClient(msg));
                }
            });
            ctx.setPacketHandled(true);
        }
    }

    /**
     * Each call stores a fresh {yaw, pitch} array instead of changing the old one, so a caller
     * holding an array from getLastViewAngles keeps an unchanged pair.
     */
    public static void setLastViewAngles(UUID playerId, float yaw, float pitch) {
        LAST_VIEW_ANGLES.put(playerId, new float[] { yaw, pitch });
    }

    /**
     * Returns the stored array itself, or null if nothing was recorded or the last report ended
     * the view; index 0 is yaw and 1 is pitch.
     */
    public static float[] getLastViewAngles(UUID playerId) {
        return LAST_VIEW_ANGLES.get(playerId);
    }

    /**
     * Same fresh-array scheme as setLastViewAngles, laid out as {x, y, z}.
     */
    public static void setLastEyePos(UUID playerId, double x, double y, double z) {
        LAST_EYE_POS.put(playerId, new double[] { x, y, z });
    }

    /**
     * Null until a viewing report arrives and again after a stop report; a report from the
     * four-argument sendViewingUpdate stores (0, 0, 0).
     */
    public static double[] getLastEyePos(UUID playerId) {
        return LAST_EYE_POS.get(playerId);
    }

    /**
     * Message to control viewing state from the client.
     */
    public static class ViewControlMessage {
        /**
         * ENTER toggles viewing on or off, EXIT always ends it, and CYCLE_PREV moves the view to
         * an earlier tracked biopod.
         */
        public enum Action { ENTER, EXIT, CYCLE_PREV }
        public final Action action;
        public ViewControlMessage(Action action) { this.action = action; }

        /**
         * The action is the whole payload; decode reads it back given the Action class, so encode
         * and decode must stay matched.
         */
        public static void encode(ViewControlMessage msg, FriendlyByteBuf buf) {
            buf.m_130068_(msg.action);
        }

        public static ViewControlMessage decode(FriendlyByteBuf buf) {
            return new ViewControlMessage(buf.m_130066_(Action.class));
        }

        /**
         * Acted on only by the server: on the client, or without a sender, the message does
         * nothing. Every branch that sets the viewing state also sends it back through
         * sendForceViewingState, so the client follows the server's decision.
         */
        public static void handle(ViewControlMessage msg, Supplier<NetworkEvent.Context> ctxSup) {
            NetworkEvent.Context ctx = ctxSup.get();
            ctx.enqueueWork(() -> {
                if (!ctx.getDirection().getReceptionSide().isServer()) return;
                ServerPlayer sp = ctx.getSender();
                if (sp == null) return;
                var level = sp.m_284548_();
                var maybePc = PlayerBiopodCapabilityManager.getPlayerBiopodCapability(sp);
                // If the player has no capability, the message is ignored and no reply is sent.
                maybePc.ifPresent(cap -> {
                    switch (msg.action) {
                        case ENTER -> {
                            // toggle view
                            if (cap.isViewing()) {
                                cap.setViewing(false);
                                cap.setViewingPos(null);
                                NetworkHandler.sendForceViewingState(sp, false, null, 0.0f, 0.0f);
                            } else {
                                // Step 1: prefer most recent biopod in capability within range
                                BlockPos chosen = selectMostRecentBiopod(level, sp, 64);

                                // Step 2: if none in capability, scan world for the nearest biopod
                                if (chosen == null) {
                                    // The fallback uses the same radius 64 as the tracked lookup
                                    // and accepts the same two blocks.
                                    chosen = scanWorldForNearestBiopod(level, sp.m_20183_(), 64);
                                    // if found, register it as player's pod in capability
                                    if (chosen != null) {
                                        cap.addBiopod(sp.m_20148_(), chosen, level);
                                    }
                                }

                                // chosen is null only when both the tracked lookup and the scan
                                // found nothing.
                                if (chosen != null) {
                                    cap.setViewing(true);
                                    cap.setViewingPos(chosen);
                                    // send authoritative snapshot of start view
                                    NetworkHandler.sendForceViewingState(sp, true, chosen, sp.m_146908_(), sp.m_146909_());
                                } else {
                                    // play failure sound and leave viewing off
                                    level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.6f, 0.9f);
                                    // This branch is reached only when viewing was already off,
                                    // but the explicit stop is still sent so the client gets an
                                    // answer to its request.
                                    cap.setViewing(false);
                                    cap.setViewingPos(null);
                                    NetworkHandler.sendForceViewingState(sp, false, null, 0.0f, 0.0f);
                                }
                            }
                        }
                        // EXIT needs no current view: it clears the state and replies with a stop
                        // even when the player was not viewing.
                        case EXIT -> {
                            cap.setViewing(false);
                            cap.setViewingPos(null);
                            NetworkHandler.sendForceViewingState(sp, false, null, 0.0f, 0.0f);
                        }
                        case CYCLE_PREV -> {
                            // Reads the stored viewing position rather than isViewing, and fails
                            // with the failure sound when there is no position or no tracked
                            // biopod.
                            var curOpt = cap.getViewingPos();
                            var tracked = cap.getPlayerBiopods(sp.m_20148_());
                            if (tracked.isEmpty() || curOpt.isEmpty()) {
                                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.4f, 0.9f);
                                return;
                            }
                            BlockPos currentView = curOpt.get();
                            // find current index (use indexOf, -1 if not present)
                            int idx = tracked.indexOf(currentView);
                            // A current view missing from the list is treated as the last entry,
                            // so the search starts at the second to last and reaches the last
                            // entry only after wrapping.
                            if (idx < 0) idx = tracked.size() - 1;
                            // Step backwards through at most tracked.size() entries.
                            int steps = tracked.size();
                            // The step budget equals the list size, so each entry is visited at
                            // most once. With tracked [A, B, C] and current B: idx 1 gives cursor
                            // (1-1+3)%3 = 0, so A is tried first. If A is no longer a biopod the
                            // cursor wraps to 2 and C is tried. The third step lands on B, which
                            // is skipped.
                            int cursor = (idx - 1 + tracked.size()) % tracked.size();
                            BlockPos nextPos = null;
                            for (int i = 0; i < steps; i++) {
                                BlockPos p = tracked.get(cursor);
                                // equals also skips any duplicate entries of the current position.
                                if (p.equals(currentView)) {
                                    // skip the current view
                                    cursor = (cursor - 1 + tracked.size()) % tracked.size();
                                    continue;
                                }
                                var s = level.m_8055_(p);
                                // Entries that no longer hold either biopod block are passed over
                                // but stay in the list; unlike ENTER, no distance limit applies
                                // here.
                                if (s.m_60734_() != BlockInit.BIOPOD.get() && s.m_60734_() != BlockInit.DEACTIVATED_BIOPOD.get()) {
                                    cursor = (cursor - 1 + tracked.size()) % tracked.size();
                                    continue;
                                }
                                nextPos = p;
                                break;
                            }
                            // A successful cycle keeps viewing on, changes only the position,
                            // plays a different sound from the failure case and sends the new
                            // target to the client.
                            if (nextPos != null) {
                                cap.setViewingPos(nextPos);
                                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.6f, 1.2f);
                                NetworkHandler.sendForceViewingState(sp, true, nextPos, sp.m_146908_(), sp.m_146909_());
                            } else {
                                // play failure sound
                                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.4f, 0.9f);
                            }
                        }
                    }
                });
            });
            ctx.setPacketHandled(true);
        }
    }

    /** Server -> client authoritative update of viewing state (start/stop or switch target). */
    public static void sendForceViewingState(ServerPlayer target, boolean viewing, BlockPos pos, float yaw, float pitch) {
        // Uses the four-argument constructor, so the client gets zero eye coordinates; on the
        // client the message takes the else branch of ViewingUpdateMessage.handle.
        CHANNEL.sendTo(new ViewingUpdateMessage(viewing, pos, yaw, pitch), target.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
}
