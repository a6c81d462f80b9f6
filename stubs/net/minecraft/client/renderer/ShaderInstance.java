// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.renderer;

/** A compiled shader program lives on the GPU; the stand-in has none. */
public class ShaderInstance {
}
