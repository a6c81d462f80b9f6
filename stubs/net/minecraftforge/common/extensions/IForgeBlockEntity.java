// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IForgeBlockEntity {
    default void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) {
            ((BlockEntity) this).m_142466_(tag);
        }
    }

    default void handleUpdateTag(CompoundTag tag) {
        ((BlockEntity) this).m_142466_(tag);
    }
}
