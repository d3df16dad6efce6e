// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (host, not the real code): a Netty ByteBuf wrapper with the game's read/write helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** A buffer over a fresh heap ByteBuf (host convenience). */
    public static FriendlyByteBuf create() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    /** The wrapped Netty buffer. */
    public ByteBuf unwrap() {
        return source;
    }

    // ---- SRG-named members the sources call ----

    /** writeBlockPos (packed long) */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    /** readEnum (by ordinal, as a var-int) */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** writeVarInt: 7 bits per byte, high bit = more follows. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return BlockPos.m_122022_(source.readLong());
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    // ---- Plain Netty-style reads and writes ----

    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public byte readByte() { return source.readByte(); }
    public FriendlyByteBuf writeShort(int v) { source.writeShort(v); return this; }
    public short readShort() { return source.readShort(); }
    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }
    public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }
    public double readDouble() { return source.readDouble(); }
    public FriendlyByteBuf writeBytes(byte[] bytes) { source.writeBytes(bytes); return this; }

    public byte[] readBytes(int length) {
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return bytes;
    }

    public int readableBytes() { return source.readableBytes(); }
    public boolean isReadable() { return source.isReadable(); }

    // ---- Host-only game helpers (Mojang's plain names) ----

    public FriendlyByteBuf writeVarInt(int v) { return m_130130_(v); }
    public int readVarInt() { return m_130242_(); }

    public FriendlyByteBuf writeUUID(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(source.readLong(), source.readLong());
    }

    /** A var-int byte length followed by the UTF-8 bytes. */
    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        return new String(readBytes(m_130242_()), StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    public ResourceLocation readResourceLocation() {
        return new ResourceLocation(readUtf());
    }

    /** A compound in binary NBT (type byte then payload), or a single 0 byte for null. */
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        if (tag == null) {
            source.writeByte(Tag.TAG_END);
            return this;
        }
        try (ByteBufOutputStream out = new ByteBufOutputStream(source)) {
            // Only the payload follows the type byte here, whereas Minecraft writes an empty root
            // name first, so the bytes differ.
            out.writeByte(Tag.TAG_COMPOUND);
            tag.write(out);
        } catch (IOException e) {
            throw new RuntimeException("Failed to write NBT", e);
        }
        return this;
    }

    public CompoundTag readNbt() {
        try (ByteBufInputStream in = new ByteBufInputStream(source)) {
            byte type = in.readByte();
            if (type == Tag.TAG_END) return null;
            // Keeps no byte budget on this read, where Minecraft caps a compound read from the
            // network at 2 MiB.
            Tag tag = Tag.readPayload(type, in, 0);
            if (!(tag instanceof CompoundTag c)) throw new RuntimeException("Root tag must be a compound tag");
            return c;
        } catch (IOException e) {
            throw new RuntimeException("Failed to read NBT", e);
        }
    }

    /** An item stack as its saved compound (null for empty). */
    public FriendlyByteBuf writeItem(ItemStack stack) {
        // Sends the whole saved compound here, where Minecraft writes a presence boolean, the
        // item's registry id, a count byte and the stack's tag instead.
        return writeNbt(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag()));
    }

    public ItemStack readItem() {
        CompoundTag tag = readNbt();
        return tag == null ? ItemStack.EMPTY : ItemStack.m_41712_(tag);
    }
}
