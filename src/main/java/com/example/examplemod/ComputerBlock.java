/*
 * Computer block: it takes its facing from placement and creates a ComputerBlockEntity. On the
 * server, a use opens that block entity's menu, except when the player holds the wire item. When
 * it is replaced by a different block, it removes the wires attached at its position.
 */
package com.example.examplemod;

import com.example.examplemod.wire.WireConnectorUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Computer block: opens the code screen on use and carries the plus and minus connectors.
 */
public class ComputerBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public ComputerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be declared here before placement or any code can set or read it on this
        // block's states.
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the opposite of the placement context's direction, so the front faces the
        // placer; JobsTest expects SOUTH for the player set up by newWorld.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ComputerBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // A click with the wire item is left to WireItem.useOn, which the game asks after the block.
        if (player.m_21120_(hand).m_41720_() == ExampleMod.WIRE_ITEM.get()) {
            return InteractionResult.PASS;
        }
        // The screen opens only on the server, for a ServerPlayer, and only when the position
        // holds a ComputerBlockEntity, which also serves as the menu provider; openScreen sends
        // pos along for the client's menu.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof ComputerBlockEntity computer) {
            NetworkHooks.openScreen(serverPlayer, computer, pos);
        }
        // The result depends only on which side runs this, even when nothing was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Wires are removed only when the block changes to a different block; a state change such
        // as a new facing keeps them.
        if (!state.m_60713_(newState.m_60734_())) {
            WireConnectorUtil.removeWiresAt(level, pos);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
