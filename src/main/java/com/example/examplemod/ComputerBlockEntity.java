/*
 * Stores a computer block's code string and the positions its plus and minus wires lead to, and
 * saves them under the Code, DisplayPlus and DisplayMinus keys. setConnection and clearConnection
 * each change one wire end, and applySettings replaces the code. All three then call m_6596_ and,
 * when a level exists and its f_46443_ flag is false, call m_7260_ on this block's own position.
 * When both wires lead to the same position, applySettings also hands the new code to the
 * DisplayBlockEntity found there. m_7208_ opens a ComputerMenu bound to this block's position.
 */
package com.example.examplemod;

import com.example.examplemod.wire.WireConnectorUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ComputerBlockEntity extends BlockEntity implements MenuProvider {
    private static final String DEFAULT_CODE = "";
    private String code = DEFAULT_CODE;
    /**
     * Both fields start null. setConnection sets them, and clearConnection clears one only when
     * the given position matches the stored one.
     */
    private BlockPos displayPlus;
    private BlockPos displayMinus;

    public ComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.COMPUTER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.displadium.computer");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new ComputerMenu(id, inventory, this.m_58899_());
    }

    /**
     * A connector type other than PLUS or MINUS changes no field but still runs the calls below.
     */
    public void setConnection(WireConnectorUtil.ConnectorType connectorType, BlockPos displayPos) {
        if (connectorType == WireConnectorUtil.ConnectorType.PLUS) {
            this.displayPlus = displayPos;
        } else if (connectorType == WireConnectorUtil.ConnectorType.MINUS) {
            this.displayMinus = displayPos;
        }
        this.m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 3);
        }
    }

    /**
     * Matching the position stops a stale unhook from dropping a wire that now leads elsewhere: a
     * plus wire stored at display A survives clearConnection(PLUS, B).
     */
    public void clearConnection(WireConnectorUtil.ConnectorType connectorType, BlockPos displayPos) {
        if (connectorType == WireConnectorUtil.ConnectorType.PLUS && this.displayPlus != null && this.displayPlus.equals(displayPos)) {
            this.displayPlus = null;
        }
        if (connectorType == WireConnectorUtil.ConnectorType.MINUS && this.displayMinus != null && this.displayMinus.equals(displayPos)) {
            this.displayMinus = null;
        }
        this.m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 3);
        }
    }

    // A display counts as connected only when both the plus and minus wires lead to it.
    public BlockPos getConnectedDisplay() {
        // With plus at A and minus at B this returns null, and with both at A it returns A. A null
        // plus end returns null before equals is reached.
        if (this.displayPlus != null && this.displayPlus.equals(this.displayMinus)) {
            return this.displayPlus;
        }
        return null;
    }

    public void applySettings(String code) {
        this.code = code;
        this.m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 3);
            BlockPos displayPos = this.getConnectedDisplay();
            // The code reaches the display only if the block at that position is still a
            // DisplayBlockEntity; otherwise the code is kept here alone.
            if (displayPos != null && this.f_58857_.m_7702_(displayPos) instanceof DisplayBlockEntity display) {
                display.applyFromComputer(code);
            }
        }
    }

    public String getCode() {
        return this.code;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("Code", this.code);
        if (this.displayPlus != null) {
            tag.m_128365_("DisplayPlus", NbtUtils.m_129224_(this.displayPlus));
        }
        if (this.displayMinus != null) {
            tag.m_128365_("DisplayMinus", NbtUtils.m_129224_(this.displayMinus));
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.code = tag.m_128461_("Code");
        // An empty stored code is replaced by DEFAULT_CODE.
        if (this.code.isEmpty()) {
            this.code = DEFAULT_CODE;
        }
        // An absent key leaves that wire unconnected, so a half-made connection reloads as a
        // half-made connection.
        this.displayPlus = tag.m_128441_("DisplayPlus") ? NbtUtils.m_129239_(tag.m_128469_("DisplayPlus")) : null;
        this.displayMinus = tag.m_128441_("DisplayMinus") ? NbtUtils.m_129239_(tag.m_128469_("DisplayMinus")) : null;
    }
}
