/*
 * Carries a computer's position and code to the client, where the computer block entity at that
 * position in the client's level gets applySettings. The client objects are reached by reflection,
 * using names held as strings. Any exception or a null level ends the update without effect.
 */
package com.example.examplemod.network;

import com.example.examplemod.ComputerBlockEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ComputerSyncPacket {
    private final BlockPos pos;
    private final String code;

    public ComputerSyncPacket(BlockPos pos, String code) {
        this.pos = pos;
        this.code = code;
    }

    public static void encode(ComputerSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        // Uses the same layout and 8192 limit as ComputerSavePacket, so decode reads the position
        // first and then the string.
        buf.m_130072_(msg.code, 8192);
    }

    public static ComputerSyncPacket decode(FriendlyByteBuf buf) {
        return new ComputerSyncPacket(buf.m_130135_(), buf.m_130136_(8192));
    }

    public static void handle(ComputerSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> applyClient(msg));
        ctx.get().setPacketHandled(true);
    }

    private static void applyClient(ComputerSyncPacket msg) {
        try {
            // Looking the class up by name keeps it out of this class's direct references.
            Class<?> mcClass = Class.forName("net.minecraft.client.Minecraft");
            Method getInstance = mcClass.getMethod("m_91087_");
            Object mc = getInstance.invoke(null);
            Field levelField = mcClass.getDeclaredField("f_91073_");
            Object level = levelField.get(mc);
            if (level == null) return;
            Method getBlockEntity = level.getClass().getMethod("m_7702_", BlockPos.class);
            Object be = getBlockEntity.invoke(level, msg.pos);
            if (be instanceof ComputerBlockEntity computer) {
                computer.applySettings(msg.code);
            }
        } catch (Throwable ignored) {
        }
    }
}
