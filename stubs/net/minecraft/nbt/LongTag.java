// Stand-in for Minecraft 1.20.1's LongTag (host, not the real code): an NBT long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    /** valueOf */
    public static LongTag m_128882_(long value) {
        // A new tag on each call; the game caches values from -128 to 1024.
        return new LongTag(value);
    }

    @Override public byte getId() { return TAG_LONG; }
    @Override public LongTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public long m_7046_() { return value; }
    @Override public int getAsInt() { return (int) value; }
    @Override public double getAsDouble() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + "L"; }
}
