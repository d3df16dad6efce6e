// Stand-in for Minecraft 1.20.1's ByteTag (host, not the real code): an NBT byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    /**
     * Builds a new tag on every call here, where Minecraft returns a cached one for each byte
     * value.
     */
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    @Override public byte getId() { return TAG_BYTE; }
    @Override public ByteTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public long m_7046_() { return (long) value; }
    @Override public int getAsInt() { return (int) value; }
    @Override public double getAsDouble() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + "b"; }
}
