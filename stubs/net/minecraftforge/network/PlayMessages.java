// Stand-in for Forge 47's PlayMessages (host, not the real code): Forge's entity spawn message as a client game packet.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

public class PlayMessages {
    /** Tells the client to create a copy of a modded entity (type, id, UUID, position, rotation). */
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        private final Entity entity;

        public SpawnEntity(Entity entity) { this.entity = entity; }

        public Entity getEntity() { return entity; }

        @Override
        public void write(FriendlyByteBuf buf) {
            // Unlike Forge, no head yaw, velocity or extra spawn data is written.
            ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(entity.getType());
            buf.m_130130_(entity.m_19879_());
            buf.writeLong(entity.m_20148_().getMostSignificantBits());
            buf.writeLong(entity.m_20148_().getLeastSignificantBits());
            buf.writeUtf(type == null ? "" : type.toString());
            buf.writeDouble(entity.m_20185_());
            buf.writeDouble(entity.m_20186_());
            buf.writeDouble(entity.m_20189_());
            buf.writeFloat(entity.m_146908_());
            buf.writeFloat(entity.m_146909_());
        }

        /** The client mirror creates its copies itself while it syncs; nothing more to do here. */
        @Override
        public void handle(ClientGamePacketListener listener) {}
    }
}
