// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** Bakes the model layers registered with the game. */
public class EntityModelSet {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> ROOTS = new HashMap<>();

    public static void register(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
        ROOTS.put(layer, supplier);
    }

    public ModelPart m_171103_(ModelLayerLocation layer) {
        Supplier<LayerDefinition> definition = ROOTS.get(layer);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        // Minecraft calls each layer's supplier once, at resource reload; here it runs on every
        // bake.
        return definition.get().m_171564_();
    }
}
