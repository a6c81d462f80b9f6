// Stand-in for the host (Minecraft 1.20.1 with Forge 47): only what the mod and its start call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT = new HashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, List<RenderStateShard> states) {
        super(name, () -> states.forEach(RenderStateShard::m_110185_), () -> states.forEach(RenderStateShard::m_110188_));
        this.format = format;
        this.mode = mode;
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, state.states);
    }

    /** entityCutout: the texture is looked up here, and a missing one fails. */
    public static RenderType m_110452_(ResourceLocation texture) {
        return ENTITY_CUTOUT.computeIfAbsent(texture, key -> {
            TextureManager.load(key);
            return new RenderType("entity_cutout", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, List.of());
        });
    }

    public VertexFormat.Mode m_173186_() {
        return mode;
    }

    public static final class CompositeState {
        private final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard shader) {
                states.add(shader);
                return this;
            }

            public CompositeStateBuilder m_110661_(RenderStateShard.CullStateShard cull) {
                states.add(cull);
                return this;
            }

            public CompositeStateBuilder m_110687_(RenderStateShard.WriteMaskStateShard writeMask) {
                states.add(writeMask);
                return this;
            }

            public CompositeStateBuilder m_110685_(RenderStateShard.TransparencyStateShard transparency) {
                states.add(transparency);
                return this;
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(states));
            }
        }
    }
}
