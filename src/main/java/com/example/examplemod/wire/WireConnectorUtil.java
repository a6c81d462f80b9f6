/*
 * Handles the minus and plus wire terminals on display and computer blocks. It finds which
 * terminal a hit point lands on, gives a terminal's center or box turned to the block's horizontal
 * facing, and keeps a wire item's chosen start terminal in the stack's tag. When a wire is joined
 * or removed on the server, it orders the two ends so the computer comes first, then links or
 * unlinks the computer and display block entities. Terminal boxes are stored for a north-facing
 * block in block-local units, and rotateAabb and rotatePoint turn them about the block center.
 */
package com.example.examplemod.wire;

import com.example.examplemod.ComputerBlockEntity;
import com.example.examplemod.DisplayBlockEntity;
import com.example.examplemod.ExampleMod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class WireConnectorUtil {
    /**
     * Tag keys for the start terminal. setSelection writes all four together, and the readers test
     * only START_TYPE.
     */
    public static final String START_X = "WireStartX";
    public static final String START_Y = "WireStartY";
    public static final String START_Z = "WireStartZ";
    public static final String START_TYPE = "WireStartType";

    /** Каким терминалом коннектор: минус или плюс. */
    public enum ConnectorType {
        /**
         * These byte ids are what the stack tag stores.
         */
        MINUS((byte) 0),
        PLUS((byte) 1);

        private final byte id;

        ConnectorType(byte id) {
            this.id = id;
        }

        public byte id() {
            return this.id;
        }

        public static ConnectorType fromId(byte id) {
            // Any byte other than 1, including an unknown one, reads back as MINUS.
            return id == 1 ? PLUS : MINUS;
        }
    }

    // Базовые AABB для коннекторов, предполагаем facing=NORTH
    private static final AABB DISPLAY_MINUS = new AABB(0.125, 0.75, 0.875, 0.25, 1.0625, 1.0);
    /**
     * Each box is 0.125 wide and runs from 0.75 up to 0.0625 above the block top, covering the
     * last 0.125 of z. MINUS lies toward low x and PLUS toward high x.
     */
    private static final AABB DISPLAY_PLUS = new AABB(0.75, 0.75, 0.875, 0.875, 1.0625, 1.0);
    /**
     * These are the same numbers as the display boxes. getBaseBox picks a pair by block, so either
     * pair can be changed on its own.
     */
    private static final AABB COMPUTER_MINUS = new AABB(0.125, 0.75, 0.875, 0.25, 1.0625, 1.0);
    private static final AABB COMPUTER_PLUS = new AABB(0.75, 0.75, 0.875, 0.875, 1.0625, 1.0);

    private WireConnectorUtil() {
    }

    public static boolean hasConnectors(BlockState state) {
        return state.m_60713_(ExampleMod.DISPLAY_BLOCK.get()) || state.m_60713_(ExampleMod.COMPUTER_BLOCK.get());
    }

    /**
     * Returns null for any other block, or for a point outside both boxes.
     */
    public static ConnectorType getConnectorAt(BlockState state, BlockPos pos, Vec3 hit) {
        if (!hasConnectors(state)) {
            return null;
        }
        // Shifts the world hit into block-local units. For example, a hit at 10.2, 64.9, 5.95 on
        // the block at 10, 64, 5 becomes 0.2, 0.9, 0.95, which lies in the MINUS box of a
        // north-facing block.
        Vec3 local = hit.m_82492_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        Direction facing = getFacing(state);

        // MINUS is tested first, so a point inside both boxes counts as MINUS. Each box is grown
        // by a hair so that a hit on its max faces, which contains leaves out, still counts.
        AABB minus = rotateAabb(getBaseBox(state, ConnectorType.MINUS), facing);
        if (minus != null && minus.m_82400_(1.0E-7).m_82390_(local)) {
            return ConnectorType.MINUS;
        }
        AABB plus = rotateAabb(getBaseBox(state, ConnectorType.PLUS), facing);
        if (plus != null && plus.m_82400_(1.0E-7).m_82390_(local)) {
            return ConnectorType.PLUS;
        }
        return null;
    }

    /**
     * Gives the world point at the middle of the turned terminal box, or Vec3.m_82512_(pos) when
     * the block has no terminals.
     */
    public static Vec3 getConnectorCenter(BlockState state, BlockPos pos, ConnectorType type) {
        if (!hasConnectors(state)) {
            return Vec3.m_82512_(pos);
        }
        Direction facing = getFacing(state);
        AABB box = rotateAabb(getBaseBox(state, type), facing);
        if (box == null) {
            return Vec3.m_82512_(pos);
        }
        // For a north-facing block at 10, 64, 5, the MINUS center comes out as 10.1875, 64.90625,
        // 5.9375.
        return new Vec3(
                pos.m_123341_() + box.m_82399_().f_82479_,
                pos.m_123342_() + box.m_82399_().f_82480_,
                pos.m_123343_() + box.m_82399_().f_82481_
        );
    }

    /**
     * A later call replaces the earlier start because it writes the same keys.
     */
    public static void setSelection(ItemStack stack, BlockPos pos, ConnectorType type) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(START_X, pos.m_123341_());
        tag.m_128405_(START_Y, pos.m_123342_());
        tag.m_128405_(START_Z, pos.m_123343_());
        tag.m_128344_(START_TYPE, type.id());
    }

    public static void clearSelection(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag holds no selection, so there is nothing to remove.
        if (tag == null) {
            return;
        }
        tag.m_128473_(START_X);
        tag.m_128473_(START_Y);
        tag.m_128473_(START_Z);
        tag.m_128473_(START_TYPE);
        if (tag.m_128456_()) {
            stack.m_41751_(null);
        }
    }

    public static boolean hasSelection(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(START_TYPE);
    }

    public static ConnectorType getSelectedType(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(START_TYPE)) {
            return null;
        }
        return ConnectorType.fromId(tag.m_128445_(START_TYPE));
    }

    public static BlockPos getSelectedPos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Only START_TYPE is checked, since setSelection writes the coordinates together with it.
        if (tag == null || !tag.m_128441_(START_TYPE)) {
            return null;
        }
        return new BlockPos(tag.m_128451_(START_X), tag.m_128451_(START_Y), tag.m_128451_(START_Z));
    }

    /**
     * Returns the turned box in block-local units, or null for a block without terminals.
     */
    public static AABB getConnectorBox(BlockState state, ConnectorType type) {
        if (!hasConnectors(state)) {
            return null;
        }
        Direction facing = getFacing(state);
        return rotateAabb(getBaseBox(state, type), facing);
    }

    private static AABB getBaseBox(BlockState state, ConnectorType type) {
        if (state.m_60713_(ExampleMod.DISPLAY_BLOCK.get())) {
            return type == ConnectorType.PLUS ? DISPLAY_PLUS : DISPLAY_MINUS;
        }
        if (state.m_60713_(ExampleMod.COMPUTER_BLOCK.get())) {
            return type == ConnectorType.PLUS ? COMPUTER_PLUS : COMPUTER_MINUS;
        }
        // Other blocks get null here, and each caller passes that through rotateAabb's null check.
        return null;
    }

    private static Direction getFacing(BlockState state) {
        // A state without the horizontal facing property is treated as NORTH, the direction the
        // base boxes are written for.
        return state.m_61138_(HorizontalDirectionalBlock.f_54117_)
                ? state.m_61143_(HorizontalDirectionalBlock.f_54117_)
                : Direction.NORTH;
    }

    private static AABB rotateAabb(AABB box, Direction facing) {
        if (box == null) {
            return null;
        }
        // NORTH is returned unchanged because rotatePoint leaves points as they are for it.
        if (facing == Direction.NORTH) {
            return box;
        }
        // All eight corners are turned and their min and max are taken. A quarter turn maps an
        // axis-aligned box onto another one, so the result is exact. For SOUTH, DISPLAY_MINUS's x
        // 0.125 to 0.25 and z 0.875 to 1.0 become x 0.75 to 0.875 and z 0 to 0.125.
        Vec3[] corners = new Vec3[]{
                new Vec3(box.f_82288_, box.f_82289_, box.f_82290_),
                new Vec3(box.f_82288_, box.f_82289_, box.f_82293_),
                new Vec3(box.f_82288_, box.f_82292_, box.f_82290_),
                new Vec3(box.f_82288_, box.f_82292_, box.f_82293_),
                new Vec3(box.f_82291_, box.f_82289_, box.f_82290_),
                new Vec3(box.f_82291_, box.f_82289_, box.f_82293_),
                new Vec3(box.f_82291_, box.f_82292_, box.f_82290_),
                new Vec3(box.f_82291_, box.f_82292_, box.f_82293_)
        };

        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        double maxZ = Double.NEGATIVE_INFINITY;

        for (Vec3 corner : corners) {
            Vec3 rotated = rotatePoint(corner, facing);
            minX = Math.min(minX, rotated.f_82479_);
            minY = Math.min(minY, rotated.f_82480_);
            minZ = Math.min(minZ, rotated.f_82481_);
            maxX = Math.max(maxX, rotated.f_82479_);
            maxY = Math.max(maxY, rotated.f_82480_);
            maxZ = Math.max(maxZ, rotated.f_82481_);
        }

        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static void onWireConnected(Level level, BlockPos startPos, ConnectorType startType, BlockPos endPos, ConnectorType endType) {
        // Returns without linking when level.f_46443_ is set.
        if (level.f_46443_) {
            return;
        }
        // Only a computer and display pair is linked, and two computers, two displays or any other
        // blocks are ignored. The ends are swapped so setConnections always receives the computer
        // first.
        if (isComputer(level, startPos) && isDisplay(level, endPos)) {
            setConnections(level, startPos, startType, endPos, endType);
        } else if (isDisplay(level, startPos) && isComputer(level, endPos)) {
            setConnections(level, endPos, endType, startPos, startType);
        }
    }

    /**
     * One end may already be gone when a wire is removed, so either end is enough to tell which
     * side is the computer, and the one still standing is unlinked.
     */
    public static void onWireRemoved(Level level, BlockPos startPos, ConnectorType startType, BlockPos endPos, ConnectorType endType) {
        if (level.f_46443_) {
            return;
        }
        // With ||, either a computer at the start or a display at the end makes the start the
        // computer side. For example, a removed computer at the start whose display still stands
        // at the end takes this branch.
        if (isComputer(level, startPos) || isDisplay(level, endPos)) {
            clearConnections(level, startPos, startType, endPos, endType);
        } else if (isDisplay(level, startPos) || isComputer(level, endPos)) {
            clearConnections(level, endPos, endType, startPos, startType);
        }
    }

    /**
     * Does work only on a ServerLevel. It checks each wire entity within the block's box grown by
     * 2, and for those whose start or end is pos, it unlinks the ends, drops one wire item where
     * the wire stands, then calls m_146870_ on it.
     */
    public static void removeWiresAt(Level level, BlockPos pos) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        AABB search = new AABB(pos).m_82400_(2.0D);
        for (WireEntity wire : serverLevel.m_45976_(WireEntity.class, search)) {
            if (!pos.equals(wire.getStartPos()) && !pos.equals(wire.getEndPos())) {
                continue;
            }
            // Unlinking uses the wire's own stored ends and terminal types, and it happens before
            // the wire is removed.
            onWireRemoved(level, wire.getStartPos(), wire.getStartType(), wire.getEndPos(), wire.getEndType());
            dropWireItem(serverLevel, wire.m_20182_());
            wire.m_146870_();
        }
    }

    private static void setConnections(Level level, BlockPos computerPos, ConnectorType computerType, BlockPos displayPos, ConnectorType displayType) {
        // Links nothing unless both positions hold the expected block entities, so a half link is
        // never written.
        if (!(level.m_7702_(computerPos) instanceof ComputerBlockEntity computer)) {
            return;
        }
        if (!(level.m_7702_(displayPos) instanceof DisplayBlockEntity display)) {
            return;
        }
        computer.setConnection(computerType, displayPos);
        display.setConnection(displayType, computerPos);
        // The display gets the computer's code only when, after setConnection, the computer
        // reports this display as its connected one.
        BlockPos connectedDisplay = computer.getConnectedDisplay();
        if (connectedDisplay != null && connectedDisplay.equals(displayPos)) {
            display.applyFromComputer(computer.getCode());
        }
    }

    private static void clearConnections(Level level, BlockPos computerPos, ConnectorType computerType, BlockPos displayPos, ConnectorType displayType) {
        // Each side is cleared on its own, so a missing computer or display still lets the other
        // end drop the link.
        if (level.m_7702_(computerPos) instanceof ComputerBlockEntity computer) {
            computer.clearConnection(computerType, displayPos);
        }
        if (level.m_7702_(displayPos) instanceof DisplayBlockEntity display) {
            display.clearConnection(displayType, computerPos);
        }
    }

    private static void dropWireItem(ServerLevel level, Vec3 pos) {
        ItemStack stack = new ItemStack(ExampleMod.WIRE_ITEM.get());
        ItemEntity entity = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, stack);
        level.m_7967_(entity);
    }

    private static boolean isComputer(Level level, BlockPos pos) {
        // Checks only the block state at pos, so no block entity is needed for the test.
        return level.m_8055_(pos).m_60713_(ExampleMod.COMPUTER_BLOCK.get());
    }

    private static boolean isDisplay(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60713_(ExampleMod.DISPLAY_BLOCK.get());
    }

    private static Vec3 rotatePoint(Vec3 point, Direction facing) {
        // Shifts the point to the block center, turns it in the x-z plane and shifts it back,
        // leaving y unchanged. EAST maps the north point 0.125, 0.875 to 0.125, 0.125, while UP,
        // DOWN and NORTH leave the point as it is.
        double x = point.f_82479_ - 0.5;
        double z = point.f_82481_ - 0.5;
        double rx;
        double rz;
        if (facing == Direction.EAST) {
            rx = -z;
            rz = x;
        } else if (facing == Direction.SOUTH) {
            rx = -x;
            rz = -z;
        } else if (facing == Direction.WEST) {
            rx = z;
            rz = -x;
        } else {
            rx = x;
            rz = z;
        }
        return new Vec3(rx + 0.5, point.f_82480_, rz + 0.5);
    }
}
