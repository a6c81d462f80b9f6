/*
 * Sets up the mod's single channel, displadium:main, and registers both packet types on it.
 */
package com.example.examplemod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    private static final String PROTOCOL = "1";
    /**
     * Both sides accept only the protocol "1", so a peer that announces any other value is
     * refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("displadium", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void init() {
        // The save packet gets id 0 and the sync packet gets id 1. Both sides must register in
        // this order so the ids match.
        int id = 0;
        CHANNEL.registerMessage(id++, ComputerSavePacket.class,
                ComputerSavePacket::encode,
                ComputerSavePacket::decode,
                ComputerSavePacket::handle);
        CHANNEL.registerMessage(id, ComputerSyncPacket.class,
                ComputerSyncPacket::encode,
                ComputerSyncPacket::decode,
                ComputerSyncPacket::handle);
    }
}
