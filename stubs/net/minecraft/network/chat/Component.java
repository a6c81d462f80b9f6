// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.network.chat;

/** A literal text, or a translation key that the stand-in shows as the key. */
public record Component(String text) {
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public static Component m_237119_() {
        return new Component("");
    }

    public String getString() {
        return text;
    }
}
