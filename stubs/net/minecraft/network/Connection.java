// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.network;

/** The stand-in hands packets over directly, so a connection carries nothing. */
public class Connection {
}
