// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The integrated server's level. What the game would send to the client, block changes, block
 * entity update packets and new or removed entities, goes straight into Minecraft's client level.
 */
public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    private static ClientLevel client() {
        return Minecraft.m_91087_().f_91073_;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (!super.m_7731_(pos, state, flags)) {
            return false;
        }
        if (client() != null) {
            client().m_7731_(pos, state, flags);
            m_7260_(pos, old, state, flags);
        }
        return true;
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = m_7702_(pos);
        if (client() == null || blockEntity == null) {
            return;
        }
        BlockEntity target = client().m_7702_(pos);
        if (blockEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet && target != null
                && target.m_58903_() == blockEntity.m_58903_()) {
            // Passes no connection, where the game hands over the client's connection.
            target.onDataPacket(null, packet);
        }
    }

    @Override
    public boolean m_7967_(Entity entity) {
        // The result is dropped and true returned, where the game's returns false when the entity
        // is not added.
        super.m_7967_(entity);
        if (client() != null && entity.m_5654_() instanceof ClientboundAddEntityPacket packet) {
            packet.apply(client());
        }
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        Entity copy = client() == null ? null : client().m_6815_(entity.m_19879_());
        if (copy != null) {
            copy.m_146870_();
        }
    }
}
