// Stand-in for the host (Minecraft 1.20.1 with Forge 47): only what the mod and its start call.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}
