// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    V getValue(ResourceLocation key);

    void register(ResourceLocation key, V value);

    static <V> IForgeRegistry<V> create() {
        Map<ResourceLocation, V> entries = new LinkedHashMap<>();
        return new IForgeRegistry<>() {
            @Override
            public V getValue(ResourceLocation key) {
                // An unknown key gives null, while Forge's defaulted registries give their default
                // entry.
                return entries.get(key);
            }

            @Override
            public void register(ResourceLocation key, V value) {
                if (entries.putIfAbsent(key, value) != null) {
                    throw new IllegalStateException("Duplicate registration " + key);
                }
            }
        };
    }
}
