package com.example.examplemod;

import com.example.examplemod.start.Start;
import com.example.examplemod.wire.WireConnectorUtil.ConnectorType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

/** A fresh world with a computer at C and a display at D, placed by the player, who stands south of them. */
final class TestWorld {
    static final BlockPos C = new BlockPos(0, 64, 0);
    static final BlockPos D = new BlockPos(3, 64, 0);
    static ItemStack wire;

    private TestWorld() {
    }

    static void create() {
        Start.newWorld();
        wire = new ItemStack(ExampleMod.WIRE_ITEM.get());
        place(ExampleMod.COMPUTER_ITEM, C);
        place(ExampleMod.DISPLAY_ITEM, D);
    }

    static void place(RegistryObject<Item> item, BlockPos pos) {
        Start.click(new ItemStack(item.get()), pos, Vec3.m_82512_(pos));
    }

    /** Wires the computer at computerPos to the display at displayPos, PLUS to PLUS and MINUS to MINUS. */
    static void wire(BlockPos computerPos, BlockPos displayPos) {
        for (ConnectorType type : ConnectorType.values()) {
            Start.clickConnector(wire, computerPos, type);
            Start.clickConnector(wire, displayPos, type);
        }
    }

    static ComputerBlockEntity computer(Level level, BlockPos pos) {
        return (ComputerBlockEntity) level.m_7702_(pos);
    }

    static DisplayBlockEntity display(Level level) {
        return (DisplayBlockEntity) level.m_7702_(D);
    }

    /** Opens the computer at C with an empty hand and lets its screen tick once. */
    static void open() {
        Start.click(ItemStack.f_41583_, C, Vec3.m_82512_(C));
        Start.screen().m_86600_();
    }
}
