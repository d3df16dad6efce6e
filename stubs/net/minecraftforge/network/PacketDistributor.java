// Stand-in for Forge 47's PacketDistributor (host, not the real code): chooses which players (or the server) receive a message.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    /** Same range the server level uses for tracking (blocks). */
    private static final double TRACKING_RANGE = 64.0;

    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, p -> p == null ? List.of() : List.of(p));
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, PacketDistributor::inDimension);
    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, v -> allPlayers());
    public static final PacketDistributor<Void> SERVER =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER, v -> List.of());
    /**
     * Here the trackers are the players in the entity's level within 64 blocks of it; Forge sends
     * through the server's chunk tracking instead, whose range depends on the entity type and view
     * distance.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, e -> tracking(e, false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, e -> tracking(e, true));

    private final NetworkDirection direction;
    private final Function<T, List<ServerPlayer>> receivers;

    private PacketDistributor(NetworkDirection direction, Function<T, List<ServerPlayer>> receivers) {
        this.direction = direction;
        this.receivers = receivers;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> receivers.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, () -> receivers.apply(null));
    }

    private static List<ServerPlayer> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : new ArrayList<>(server.m_6846_().getPlayers());
    }

    private static List<ServerPlayer> inDimension(ResourceKey<Level> dim) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : allPlayers()) if (p.m_9236_().m_46472_() == dim) out.add(p);
        return out;
    }

    /** Players within tracking range of the entity in its level (and the entity itself if asked and a player). */
    private static List<ServerPlayer> tracking(Entity entity, boolean andSelf) {
        List<ServerPlayer> out = new ArrayList<>();
        if (entity == null) return out;
        if (andSelf && entity instanceof ServerPlayer self) out.add(self);
        for (ServerPlayer p : allPlayers()) {
            if (p == entity || p.m_9236_() != entity.m_9236_()) continue;
            if (p.m_20280_(entity) <= TRACKING_RANGE * TRACKING_RANGE) out.add(p);
        }
        return out;
    }

    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayer>> players) {
            this.direction = direction;
            this.players = players;
        }

        public NetworkDirection getDirection() { return direction; }

        /** Host-internal: the receiving players (empty for the SERVER target). */
        public List<ServerPlayer> players() { return players.get(); }
    }
}
