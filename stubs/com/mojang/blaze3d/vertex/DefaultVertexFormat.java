// Stand-in for the host (Minecraft 1.20.1 with Forge 47): only what the mod and its start call.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat();
}
