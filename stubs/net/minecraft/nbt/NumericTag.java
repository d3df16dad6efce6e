// Stand-in for Minecraft 1.20.1's NumericTag (host, not the real code): base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** getAsLong */
    public abstract long m_7046_();

    public abstract int getAsInt();

    public abstract double getAsDouble();

    public float getAsFloat() {
        return (float) getAsDouble();
    }

    public byte getAsByte() {
        return (byte) getAsInt();
    }

    public abstract Number getAsNumber();

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
