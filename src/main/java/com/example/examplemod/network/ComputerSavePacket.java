/*
 * Carries edited code from the client to the server and stores it in the computer block entity at
 * the given position. encode and decode must handle the position first and then the string, both
 * in the same order. handle runs its checks inside the queued work and accepts the update only
 * from a player whose open ComputerMenu is at that position.
 */
package com.example.examplemod.network;

import com.example.examplemod.ComputerBlockEntity;
import com.example.examplemod.ComputerMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class ComputerSavePacket {
    private final BlockPos pos;
    private final String code;

    public ComputerSavePacket(BlockPos pos, String code) {
        this.pos = pos;
        this.code = code;
    }

    public static void encode(ComputerSavePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130072_(msg.code, 8192);
    }

    public static ComputerSavePacket decode(FriendlyByteBuf buf) {
        return new ComputerSavePacket(buf.m_130135_(), buf.m_130136_(8192));
    }

    public static void handle(ComputerSavePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Drops the packet when the sender's open menu is not a ComputerMenu or belongs to
            // another position, so a client can write only to the computer whose menu it has open.
            if (!(player.f_36096_ instanceof ComputerMenu menu) || !msg.pos.equals(menu.getPos())) return;
            BlockEntity blockEntity = player.m_9236_().m_7702_(msg.pos);
            if (blockEntity instanceof ComputerBlockEntity computer) {
                computer.applySettings(msg.code);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
