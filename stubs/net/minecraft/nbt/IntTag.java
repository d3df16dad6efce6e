// Stand-in for Minecraft 1.20.1's IntTag (host, not the real code): an NBT int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    /**
     * Builds a new tag on every call here, where Minecraft reuses cached tags for -128 to 1024.
     */
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override public byte getId() { return TAG_INT; }
    @Override public IntTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public long m_7046_() { return (long) value; }
    @Override public int getAsInt() { return (int) value; }
    @Override public double getAsDouble() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + ""; }
}
