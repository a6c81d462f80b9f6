// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT = new HashMap<>();

    private RenderType(String name) {
        super(name);
    }

    /**
     * Keeps only the name; the format, mode, buffer size and state are dropped, where the game's
     * create keeps them.
     */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name);
    }

    /** entityCutout: the texture is looked up here, and a missing one fails. */
    public static RenderType m_110452_(ResourceLocation texture) {
        return ENTITY_CUTOUT.computeIfAbsent(texture, key -> {
            TextureManager.load(key);
            return new RenderType("entity_cutout");
        });
    }

    /** The GPU state a render type sets up; nothing here applies it. */
    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        /**
         * Each setter drops its argument and build gives an empty state, where the game's builder
         * records each shard.
         */
        public static class CompositeStateBuilder {
            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard shader) {
                return this;
            }

            public CompositeStateBuilder m_110661_(RenderStateShard.CullStateShard cull) {
                return this;
            }

            public CompositeStateBuilder m_110687_(RenderStateShard.WriteMaskStateShard writeMask) {
                return this;
            }

            public CompositeStateBuilder m_110685_(RenderStateShard.TransparencyStateShard transparency) {
                return this;
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
