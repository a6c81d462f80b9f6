// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
