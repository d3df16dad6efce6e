// Stand-in for Forge 47's NetworkEvent (host, not the real code): network events and the Context handed to message handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private final Context source;

    public NetworkEvent(Context source) { this.source = source; }

    public Context getSource() { return source; }

    /** What a handler knows about the message it got. */
    public static class Context {
        private final Connection connection;
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(Connection connection, NetworkDirection direction, ServerPlayer sender) {
            this.connection = connection;
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The sending player for a client-to-server message, else null. */
        public ServerPlayer getSender() { return sender; }

        public Connection getNetworkManager() { return connection; }

        /** Runs the work on the receiving side's main thread; here that is now. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            try {
                runnable.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                throw e;
            }
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }

        public boolean getPacketHandled() { return packetHandled; }
    }
}
