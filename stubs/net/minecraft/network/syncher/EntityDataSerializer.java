// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.network.syncher;

/** The stand-in hands values over in memory, so a serializer only names the value's type. */
public interface EntityDataSerializer<T> {
}
