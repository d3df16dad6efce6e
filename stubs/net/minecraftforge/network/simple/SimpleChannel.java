// Stand-in for Forge 47's SimpleChannel (host, not the real code): indexed messages, really encoded and decoded, handed to the other side's handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleChannel.class);

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer,
                            Optional<NetworkDirection> direction) {}

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted,
                         Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public ResourceLocation getName() { return name; }

    /** Host-internal: the version this side reports. */
    public String getProtocolVersion() { return version.get(); }

    public boolean clientAccepts(String v) { return clientAccepted.test(v); }

    public boolean serverAccepts(String v) { return serverAccepted.test(v); }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
                                    Optional<NetworkDirection> direction) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Invalid message index " + index + " on channel " + name);
        if (messageConsumer == null) throw new IllegalArgumentException("Message " + messageType.getName() + " has no consumer");
        Codec<M> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer, direction);
        byIndex.put(index, codec);
        byType.put(messageType, codec);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, Optional.empty());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, Optional.ofNullable(direction));
    }

    /**
     * Delivers by calling the receiving side's handler directly rather than writing a packet to
     * each player's connection as Forge does; a SERVER target is routed to sendToServer by its
     * direction.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        for (ServerPlayer p : target.players()) {
            Connection c = p.f_8906_ == null ? null : p.f_8906_.f_9742_;
            sendTo(message, c, target.getDirection());
        }
    }

    /** From the client's player to the server. */
    public <M> void sendToServer(M message) {
        // The bytes go straight to the server's handler on the calling thread, with the integrated
        // server's player for the local player as sender; with no running server, no local player
        // or no matching server player, the message is silently dropped.
        FriendlyByteBuf buf = encode(message);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (server == null || local == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(local.m_20148_());
        if (sender == null) return;
        Connection c = sender.f_8906_ == null ? null : sender.f_8906_.f_9742_;
        receive(buf, new NetworkEvent.Context(c, NetworkDirection.PLAY_TO_SERVER, sender));
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        FriendlyByteBuf buf = encode(message);
        // A message to a client reaches a handler only over a memory connection, that is the
        // integrated client; for any other connection nothing is delivered, unlike Forge, which
        // sends the packet over it.
        if (direction == NetworkDirection.PLAY_TO_SERVER || direction == NetworkDirection.LOGIN_TO_SERVER) {
            ServerPlayer sender = connection == null ? null : connection.getPlayer();
            receive(buf, new NetworkEvent.Context(connection, direction, sender));
        } else if (connection != null && connection.isMemoryConnection()) {
            // The integrated client is the only client: it is at the other end of a memory connection.
            receive(buf, new NetworkEvent.Context(connection, direction, null));
        }
    }

    /** Writes the message's index then its body, as the encoder writes it. */
    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(codec.index());
        if (codec.encoder() != null) codec.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        int index = buf.m_130242_();
        Codec<M> codec = (Codec<M>) byIndex.get(index);
        if (codec == null) {
            LOGGER.error("Received invalid discriminator byte {} on channel {}", index, name);
            return;
        }
        if (codec.direction().isPresent() && codec.direction().get() != context.getDirection()) {
            LOGGER.error("Received message {} on channel {} in the wrong direction {}", codec.type().getSimpleName(), name,
                    context.getDirection());
            return;
        }
        M msg = codec.decoder() == null ? null : codec.decoder().apply(buf);
        codec.consumer().accept(msg, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, Optional<NetworkDirection> direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs as the message arrives. */
        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        /** The handler runs as enqueued work on the main thread and the packet counts as handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = (msg, ctx) -> {
                NetworkEvent.Context c = ctx.get();
                c.enqueueWork(() -> consumer.accept(msg, ctx));
                c.setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.registerMessage(id, type, encoder, decoder, consumer, direction);
        }
    }
}
