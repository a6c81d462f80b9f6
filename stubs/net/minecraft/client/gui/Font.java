// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.gui;

/** Glyphs need the GPU; the stand-in's font only measures: 6 pixels a character. */
public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
