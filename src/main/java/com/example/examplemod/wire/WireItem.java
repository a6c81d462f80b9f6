/*
 * Links two connectors in two uses, with the pending choice stored on the item stack. The first
 * use on a connector stores its position and type as a selection. A later use on a connector of
 * the same type elsewhere spawns a WireEntity between them and clears the selection. Sneaking
 * clears the selection on either side, while the rest of the logic runs only where f_46443_ is
 * false.
 */
package com.example.examplemod.wire;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class WireItem extends Item {
    public WireItem(Item.Properties properties) {
        super(properties);
    }

    public ResourceLocation getWireTexture() {
        return new ResourceLocation("displadium", "textures/item/wire.png");
    }

    public double getHorizontalCoefficient() {
        return 1.01;
    }

    public double getVerticalCoefficient() {
        return 1.2;
    }

    public float getWireThickness() {
        return 0.0625F;
    }

    /**
     * Tied to the stored selection, so it changes as soon as setSelection or clearSelection
     * changes the stack.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return WireConnectorUtil.hasSelection(stack);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        Vec3 hit = context.m_43720_();
        WireConnectorUtil.ConnectorType connector = WireConnectorUtil.getConnectorAt(state, pos, hit);
        // A use that hits no connector passes and leaves the selection untouched.
        if (connector == null) {
            return InteractionResult.PASS;
        } else {
            ItemStack stack = context.m_43722_();
            // The sneak check comes before the side check, so clearing happens on the client as
            // well as the server.
            if (context.m_43723_() != null && context.m_43723_().m_6144_()) {
                WireConnectorUtil.clearSelection(stack);
                return InteractionResult.m_19078_(level.f_46443_);
            } else if (level.f_46443_) {
                return InteractionResult.SUCCESS;
            } else {
                BlockPos selectedPos = WireConnectorUtil.getSelectedPos(stack);
                WireConnectorUtil.ConnectorType selectedType = WireConnectorUtil.getSelectedType(stack);
                if (selectedPos != null && selectedType != null) {
                    // Same block and same type deselects. Any type mismatch, including a different
                    // connector on the same block, consumes the use but keeps the selection. Same
                    // type at another position makes the wire.
                    if (selectedPos.equals(pos) && selectedType == connector) {
                        WireConnectorUtil.clearSelection(stack);
                        return InteractionResult.CONSUME;
                    } else if (selectedType != connector) {
                        return InteractionResult.CONSUME;
                    } else {
                        // Both centers come from the current block states, and their average
                        // becomes the entity position, which is also where the item drops if the
                        // wire is later removed.
                        Vec3 startCenter = WireConnectorUtil.getConnectorCenter(level.m_8055_(selectedPos), selectedPos, selectedType);
                        Vec3 endCenter = WireConnectorUtil.getConnectorCenter(state, pos, connector);
                        WireEntity entity = new WireEntity(ExampleMod.WIRE_ENTITY.get(), level);
                        // Endpoints are set before the entity is added, so its bounding box
                        // already spans the two connectors when it enters the level.
                        entity.setEndpoints(selectedPos, selectedType, pos, connector);
                        Vec3 mid = startCenter.m_82549_(endCenter).m_82490_(0.5);
                        entity.m_6034_(mid.f_82479_, mid.f_82480_, mid.f_82481_);
                        level.m_7967_(entity);
                        WireConnectorUtil.onWireConnected(level, selectedPos, selectedType, pos, connector);
                        WireConnectorUtil.clearSelection(stack);
                        return InteractionResult.CONSUME;
                    }
                } else {
                    WireConnectorUtil.setSelection(stack, pos, connector);
                    return InteractionResult.CONSUME;
                }
            }
        }
    }
}
