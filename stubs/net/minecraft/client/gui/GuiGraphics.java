// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

/** Drawing needs the GPU; the stand-in loads the textures that are blitted and draws nothing. */
public class GuiGraphics {
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        TextureManager.load(texture);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92895_(text);
    }
}
