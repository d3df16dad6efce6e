// Stand-in for Minecraft 1.20.1's Style (host, not the real code): a text's colour and format flags.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    /**
     * In this stub the colour is a ChatFormatting. Minecraft's Style holds a TextColor instead,
     * along with click, hover, insertion and font fields that this stub lacks.
     */
    private final ChatFormatting color;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final boolean strikethrough;
    private final boolean obfuscated;

    private Style(ChatFormatting color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** The colour, or null if none was set. */
    public ChatFormatting getColor() {
        return color;
    }

    public boolean isBold() { return bold; }
    public boolean isItalic() { return italic; }
    public boolean isUnderlined() { return underlined; }
    public boolean isStrikethrough() { return strikethrough; }
    public boolean isObfuscated() { return obfuscated; }

    public boolean isEmpty() {
        return this.equals(EMPTY);
    }

    /** This style with one formatting code applied: a colour replaces the colour, RESET clears everything. */
    public Style applyFormat(ChatFormatting f) {
        switch (f) {
            case BOLD: return new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC: return new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE: return new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH: return new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED: return new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET: return EMPTY;
            default: return new Style(f, bold, italic, underlined, strikethrough, obfuscated);
        }
    }

    public Style withColor(ChatFormatting f) {
        return new Style(f != null && f.isColor() ? f : null, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.bold == bold && s.italic == italic
                && s.underlined == underlined && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + (bold ? ", bold" : "") + (italic ? ", italic" : "") + (underlined ? ", underlined" : "")
                + (strikethrough ? ", strikethrough" : "") + (obfuscated ? ", obfuscated" : "") + "}";
    }
}
