/*
 * Display block: it takes its facing from placement like the computer, creates a
 * DisplayBlockEntity and removes its wires when replaced by a different block. Only client levels
 * get a ticker for it, so the block entity's clientTick, and with it the computer's code, runs on
 * the client side alone.
 */
package com.example.examplemod;

import com.example.examplemod.wire.WireConnectorUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * Display block: its screen is the FACING face, and on the client its block entity runs the
 * computer's code every tick.
 */
public class DisplayBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public DisplayBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the opposite of the placement direction, so the drawn face points back at the
        // placer.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DisplayBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the server, and none for any other block entity type asked about here;
        // returning null means nothing ticks.
        if (!level.f_46443_ || type != ExampleMod.DISPLAY_BLOCK_ENTITY.get()) {
            return null;
        }
        // The double cast adapts the DisplayBlockEntity method reference to the generic T, which
        // the type check above makes sound.
        return (BlockEntityTicker<T>) (BlockEntityTicker<DisplayBlockEntity>) DisplayBlockEntity::clientTick;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Same rule as the computer: only a change to another block clears the wires at this
        // position.
        if (!state.m_60713_(newState.m_60734_())) {
            WireConnectorUtil.removeWiresAt(level, pos);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
