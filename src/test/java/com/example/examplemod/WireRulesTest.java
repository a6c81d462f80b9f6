/*
 * Checks wire connector geometry and which link survives a removed display. The first test builds
 * display block states for each horizontal facing, compares the MINUS box from WireConnectorUtil
 * with fixed numbers, and checks that each connector's centre, and the same point raised to the
 * box's top, maps back to that connector. The second links the computer at C to two displays and
 * breaks the older one.
 */
package com.example.examplemod;

import static com.example.examplemod.TestWorld.C;
import static com.example.examplemod.TestWorld.D;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.examplemod.start.Start;
import com.example.examplemod.wire.WireConnectorUtil;
import com.example.examplemod.wire.WireConnectorUtil.ConnectorType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The connector boxes under each facing, and which links a removed wire clears. */
class WireRulesTest {
    @BeforeEach
    void setUp() {
        TestWorld.create();
    }

    @Test
    void connectorBoxesTurnWithFacingAndAClickFindsItsConnector() {
        // MINUS's x and z ranges for NORTH, EAST, SOUTH and WEST.
        double[][] minus = {{0.125, 0.25, 0.875, 1.0}, {0.0, 0.125, 0.125, 0.25}, {0.75, 0.875, 0.0, 0.125}, {0.875, 1.0, 0.75, 0.875}};
        List<Direction> facings = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
        // An arbitrary position, with negative z, shows that centres and hit lookups add the
        // block's position.
        BlockPos pos = new BlockPos(5, 70, -3);
        for (int i = 0; i < 4; i++) {
            BlockState state = ExampleMod.DISPLAY_BLOCK.get().m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, facings.get(i));
            AABB box = WireConnectorUtil.getConnectorBox(state, ConnectorType.MINUS);
            // Box values are block-local: MINUS spans y 0.75 to 1.0625, reaching 1/16 above the
            // block, and its x and z ranges turn with each facing, NORTH giving x 0.125 to 0.25
            // and z 0.875 to 1.
            assertEquals(List.of(minus[i][0], 0.75, minus[i][2], minus[i][1], 1.0625, minus[i][3]),
                    List.of(box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_), facings.get(i).toString());
            for (ConnectorType type : ConnectorType.values()) {
                Vec3 center = WireConnectorUtil.getConnectorCenter(state, pos, type);
                assertEquals(type, WireConnectorUtil.getConnectorAt(state, pos, center));
                // A hit at the box's top height, y + 1.0625, still resolves to the same connector.
                assertEquals(type, WireConnectorUtil.getConnectorAt(state, pos, new Vec3(center.f_82479_, pos.m_123342_() + 1.0625, center.f_82481_)));
            }
        }
    }

    @Test
    void removingAWireKeepsANewerLinkToAnotherDisplay() {
        BlockPos newer = new BlockPos(-3, 64, 0);
        TestWorld.place(ExampleMod.DISPLAY_ITEM, newer);
        // First only PLUS links C to D; then C gets a full PLUS and MINUS link to the newer
        // display.
        Start.clickConnector(TestWorld.wire, C, ConnectorType.PLUS);
        Start.clickConnector(TestWorld.wire, D, ConnectorType.PLUS);
        TestWorld.wire(C, newer);
        Start.tick(1);
        // D is broken on the server, and the computer must still report the newer display as its
        // link.
        Start.player.f_8941_.m_9280_(D);
        assertEquals(newer, TestWorld.computer(Start.server, C).getConnectedDisplay());
    }
}
