// Stand-in for Forge 47's NetworkRegistry (host, not the real code): creates named channels and checks their protocol versions.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        synchronized (CHANNELS) {
            if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Network channel " + name + " already registered.");
            SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
            CHANNELS.put(name, channel);
            return channel;
        }
    }

    /**
     * Tests each channel's own version against its own two predicates, since both sides share one
     * JVM here; Forge instead tests each side's predicates against the version the other side
     * sends during the login handshake.
     */
    public static List<String> checkVersions() {
        List<String> refused = new ArrayList<>();
        synchronized (CHANNELS) {
            for (SimpleChannel c : CHANNELS.values()) {
                String version = c.getProtocolVersion();
                if (!c.serverAccepts(version)) refused.add("channel " + c.getName() + ": server refuses client version " + version);
                else if (!c.clientAccepts(version)) refused.add("channel " + c.getName() + ": client refuses server version " + version);
            }
        }
        return refused;
    }

    public static class ChannelBuilder {
        private ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        public static ChannelBuilder named(ResourceLocation name) {
            ChannelBuilder b = new ChannelBuilder();
            b.name = name;
            return b;
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        public SimpleChannel simpleChannel() {
            if (version == null || clientAccepted == null || serverAccepted == null) {
                throw new IllegalStateException("Channel " + name + " needs a protocol version and both accepted-version checks");
            }
            return newSimpleChannel(name, version, clientAccepted, serverAccepted);
        }
    }
}
