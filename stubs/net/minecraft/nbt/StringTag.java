// Stand-in for Minecraft 1.20.1's StringTag (host, not the real code): an NBT string value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag valueOf(String value) {
        if (value == null) throw new NullPointerException("Null string not allowed");
        return new StringTag(value);
    }

    /** The plain string (SNBT quoting is in getAsString's caller, toString). */
    public String getValue() {
        return value;
    }

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public String getAsString() { return value; }

    /** SNBT form: the string in double quotes. */
    static String quote(String s) {
        // Always double quotes; the game may use single quotes around text with ".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return quote(value);
    }
}
