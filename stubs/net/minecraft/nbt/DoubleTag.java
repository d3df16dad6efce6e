// Stand-in for Minecraft 1.20.1's DoubleTag (host, not the real code): an NBT double value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public DoubleTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    /**
     * These casts truncate toward zero here (-1.5 gives -1), where Minecraft floors, giving -2.
     */
    @Override public long m_7046_() { return (long) value; }
    @Override public int getAsInt() { return (int) value; }
    @Override public double getAsDouble() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + "d"; }
}
