/*
 * Server-to-client message carrying the whole set of entity ids currently outlined for one
 * player's frenzy; an empty set clears them. encode writes the count and then each id, and decode
 * reads them back in the same order with the same buffer method. On receipt, the ids are handed to
 * FrenzyOutlineClient.set on the client main thread.
 */
package com.example.derangeddagger.network;

import com.example.derangeddagger.client.FrenzyOutlineClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class FrenzyOutlineSyncS2C {
    /**
     * The public constructor copies the caller's set into this list. The private constructor keeps
     * the list built by decode as it is.
     */
    private final List<Integer> ids;

    public FrenzyOutlineSyncS2C(Set<Integer> ids) {
        this.ids = new ArrayList<>(ids);
    }
    private FrenzyOutlineSyncS2C(List<Integer> ids) {
        this.ids = ids;
    }

    public static FrenzyOutlineSyncS2C decode(FriendlyByteBuf buf) {
        // The count read first sizes the list. A count of 0 gives an empty list, which becomes an
        // empty set on the client.
        int n = buf.m_130242_();
        List<Integer> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) list.add(buf.m_130242_());
        return new FrenzyOutlineSyncS2C(list);
    }

    public static void encode(FrenzyOutlineSyncS2C msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.ids.size());
        for (int id : msg.ids) buf.m_130130_(id);
    }

    public static void handle(FrenzyOutlineSyncS2C msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // The update is queued to the main thread, and the packet is marked handled right away,
        // before that work runs. DistExecutor limits the client-only code to the client dist.
        c.enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                if (Minecraft.m_91087_() == null) return;
                // A new HashSet is passed, so the client holds its own copy rather than the
                // message's list.
                FrenzyOutlineClient.set(new HashSet<>(msg.ids));
            });
        });
        c.setPacketHandled(true);
    }
}
