// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

/** A piece of GPU state; the stand-in keeps only its name, as nothing sets GPU state here. */
public abstract class RenderStateShard {
    protected final String f_110133_;

    protected RenderStateShard(String name) {
        this.f_110133_ = name;
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader");
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) {
            super("cull");
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask_state");
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name);
        }
    }
}
