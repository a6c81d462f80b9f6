// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }
}
