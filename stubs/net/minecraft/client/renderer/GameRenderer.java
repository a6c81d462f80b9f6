// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** getPositionColorShader: shaders live on the GPU, so the stand-in has none to give. */
    public static ShaderInstance m_172811_() {
        return null;
    }
}
