// Stand-in for the host (Minecraft 1.20.1 with Forge 47): only what the mod and its start call.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
