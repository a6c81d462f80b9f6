// Stand-in for the host (Minecraft 1.20.1 with Forge 47): only what the mod and its start call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);
}
