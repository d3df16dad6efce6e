// Stand-in for Minecraft 1.20.1's FloatTag (host, not the real code): an NBT float value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) {
        this.value = value;
    }

    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(value); }
    @Override public long m_7046_() { return (long) value; }
    /**
     * Truncates toward zero here (-1.5f gives -1), where Minecraft floors it to -2.
     */
    @Override public int getAsInt() { return (int) value; }
    @Override public double getAsDouble() { return value; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + "f"; }
}
