/*
 * Container menu for a computer block that has no item slots and refers to the block only by its
 * position and level. The buffer constructor reads the position and passes it to the position
 * constructor. When the menu is built for a ServerPlayer in a level whose f_46443_ flag is false,
 * that constructor at once sends the player a ComputerSyncPacket holding the block's current code.
 * m_6875_ keeps the menu valid only while COMPUTER_BLOCK stays at the position.
 */
package com.example.examplemod;

import com.example.examplemod.network.ComputerSyncPacket;
import com.example.examplemod.network.ModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class ComputerMenu extends AbstractContainerMenu {
    private final BlockPos pos;
    private final Level level;

    public ComputerMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, buffer.m_130135_());
    }

    public ComputerMenu(int id, Inventory inventory, BlockPos pos) {
        super(ExampleMod.COMPUTER_MENU.get(), id);
        this.pos = pos;
        this.level = inventory.f_35978_.m_9236_();

        if (!this.level.f_46443_ && inventory.f_35978_ instanceof ServerPlayer serverPlayer) {
            BlockEntity be = this.level.m_7702_(pos);
            // No packet is sent if the block at the position is not a ComputerBlockEntity.
            if (be instanceof ComputerBlockEntity computer) {
                ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new ComputerSyncPacket(pos, computer.getCode())
                );
            }
        }
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public @Nullable ComputerBlockEntity getBlockEntity() {
        // The lookup runs on every call, so this returns null once the block is replaced or
        // removed.
        BlockEntity be = this.level.m_7702_(this.pos);
        if (be instanceof ComputerBlockEntity computer) {
            return computer;
        }
        return null;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(this.level, this.pos), player, ExampleMod.COMPUTER_BLOCK.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int slot) {
        // Always returns the empty stack, so this menu moves no items.
        return ItemStack.f_41583_;
    }
}
