// Stand-in for Minecraft 1.20.1's Component (host, not the real code): a chat text (literal or translation key) with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    /** translatable: getString() shows the loaded language's text, or the key when none holds it. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent("", false);
    }

    /** The whole text: own contents followed by every sibling's text. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    /** Own text only (the literal, or the translation key). */
    String getContentsText();

    /** The translation key, or null for a literal. */
    String getTranslationKey();

    /** A mutable copy with the same contents, style and siblings. */
    MutableComponent copy();
}
