// Stand-in for Minecraft 1.20.1's Tag (host, not the real code): one NBT value, with its type id, copy, binary form and SNBT text.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    /** Used by contains(key, type) to accept any numeric tag. */
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    /** copy (deep) */
    Tag m_6426_();

    /** Writes the payload (without type id or name). */
    void write(DataOutput out) throws IOException;

    /** SNBT text of the value. */
    String getAsString();

    /** Reads a payload of the given type id. */
    static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tree too deep");
        switch (type) {
            case TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case TAG_INT: return IntTag.valueOf(in.readInt());
            case TAG_LONG: return LongTag.m_128882_(in.readLong());
            case TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case TAG_STRING: return StringTag.valueOf(in.readUTF());
            case TAG_INT_ARRAY: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new IntArrayTag(values);
            }
            case TAG_LIST: return ListTag.readPayload(in, depth);
            case TAG_COMPOUND: return CompoundTag.readPayload(in, depth);
            // Short, byte-array and long-array payloads also end here; the game reads all twelve
            // types.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
