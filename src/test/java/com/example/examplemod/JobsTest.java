/*
 * One test per behaviour of the mod. Each starts from TestWorld.create() and then drives the mod
 * through Start's helpers and the shared static server, client and player. Most tests check
 * results on both sides, such as block facing, wire links and midpoints, the wire item's error
 * cases, code saving and syncing, Lua execution on the display, renderer output, save/load round
 * trips, block breaking and menu validity.
 */
package com.example.examplemod;

import static com.example.examplemod.TestWorld.C;
import static com.example.examplemod.TestWorld.D;
import static com.example.examplemod.start.Start.client;
import static com.example.examplemod.start.Start.player;
import static com.example.examplemod.start.Start.server;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ComputerScreen;
import com.example.examplemod.network.ComputerSavePacket;
import com.example.examplemod.network.ComputerSyncPacket;
import com.example.examplemod.network.ModNetwork;
import com.example.examplemod.start.Start;
import com.example.examplemod.wire.WireConnectorUtil;
import com.example.examplemod.wire.WireConnectorUtil.ConnectorType;
import com.example.examplemod.wire.WireEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test for each of the mod's jobs, run as ExampleMod joins them on the stand-in host. */
class JobsTest {
    @BeforeEach
    void setUp() {
        // A fresh world per test, so wires, code and screens from one test never carry into the
        // next.
        TestWorld.create();
    }

    @Test
    void modLoadsItsRegistryObjectsAndBothMessages() {
        assertInstanceOf(ComputerBlock.class, ExampleMod.COMPUTER_BLOCK.get());
        assertInstanceOf(DisplayBlock.class, ExampleMod.DISPLAY_BLOCK.get());
        List.of(ExampleMod.WIRE_ITEM, ExampleMod.COMPUTER_BLOCK_ENTITY, ExampleMod.DISPLAY_BLOCK_ENTITY,
                ExampleMod.COMPUTER_MENU, ExampleMod.WIRE_ENTITY).forEach(object -> assertDoesNotThrow(object::get));
        // Sending each packet in its own direction without an exception shows that both message
        // types are registered on ModNetwork.CHANNEL.
        assertDoesNotThrow(() -> ModNetwork.CHANNEL.sendToServer(new ComputerSavePacket(C, "")));
        assertDoesNotThrow(() -> ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ComputerSyncPacket(C, "")));
    }

    @Test
    void blocksArePlacedFacingThePlayerWithTheirBlockEntities() {
        // SOUTH is the opposite of the direction the newWorld player faces, matching the blocks'
        // placement rule.
        assertEquals(Direction.SOUTH, server.m_8055_(C).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(Direction.SOUTH, server.m_8055_(D).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertInstanceOf(ComputerBlockEntity.class, client.m_7702_(C));
        assertInstanceOf(DisplayBlockEntity.class, TestWorld.display(server));
    }

    @Test
    void wiringLinksBothAndSpawnsAWireAtTheMidpoint() {
        TestWorld.wire(C, D);
        assertEquals(D, TestWorld.computer(server, C).getConnectedDisplay());
        assertTrue(TestWorld.display(server).isFullyConnected());
        assertTrue(TestWorld.display(client).isFullyConnected());
        WireEntity plus = Start.wires(server).stream().filter(w -> w.getStartType() == ConnectorType.PLUS).findFirst().orElseThrow();
        // The expected position is the average of the two PLUS connector centres, compared with a
        // 1e-9 tolerance.
        Vec3 mid = center(C, ConnectorType.PLUS).m_82549_(center(D, ConnectorType.PLUS)).m_82490_(0.5);
        assertEquals(0.0, plus.m_20182_().m_82554_(mid), 1e-9);
        // Two wires, one per connector type, are expected to have reached the client.
        assertEquals(2, Start.wires(client).size());
        // One tick runs before comparing, so the client copy has updated its bounding box; the two
        // boxes must match on all six bounds.
        Start.tick(1);
        AABB serverBox = plus.m_20191_();
        AABB clientBox = Start.wires(client).stream().filter(w -> w.getStartType() == ConnectorType.PLUS).findFirst().orElseThrow().m_20191_();
        assertEquals(List.of(serverBox.f_82288_, serverBox.f_82289_, serverBox.f_82290_, serverBox.f_82291_, serverBox.f_82292_, serverBox.f_82293_),
                List.of(clientBox.f_82288_, clientBox.f_82289_, clientBox.f_82290_, clientBox.f_82291_, clientBox.f_82292_, clientBox.f_82293_));
    }

    @Test
    void wireItemHandlesTheMistakesItChecksFor() {
        // A click on the block centre rather than on a connector is passed on.
        assertEquals(InteractionResult.PASS, Start.click(TestWorld.wire, C, Vec3.m_82512_(C)));
        Start.clickConnector(TestWorld.wire, C, ConnectorType.PLUS);
        // Selecting PLUS on one block and then clicking MINUS on the other is consumed without
        // wiring, and the PLUS selection stays on the stack.
        assertEquals(InteractionResult.CONSUME, Start.clickConnector(TestWorld.wire, D, ConnectorType.MINUS));
        assertEquals(ConnectorType.PLUS, WireConnectorUtil.getSelectedType(TestWorld.wire));
        // Clicking the selected connector a second time clears the selection.
        Start.clickConnector(TestWorld.wire, C, ConnectorType.PLUS);
        assertFalse(WireConnectorUtil.hasSelection(TestWorld.wire));
        Start.clickConnector(TestWorld.wire, C, ConnectorType.PLUS);
        // After setting the player flag with m_20260_(true), completing a PLUS pair clears the
        // stack's tag entirely and spawns no wire.
        player.m_20260_(true);
        Start.clickConnector(TestWorld.wire, D, ConnectorType.PLUS);
        assertNull(TestWorld.wire.m_41783_());
        assertTrue(Start.wires(server).isEmpty());
    }

    @Test
    void openingAComputerShowsItsCodeInTheBox() {
        TestWorld.computer(server, C).applySettings("x = 1");
        TestWorld.open();
        assertEquals("x = 1", TestWorld.computer(client, C).getCode());
        assertEquals("x = 1", Start.boxText());
        ComputerScreen screen = Start.screen();
        // Key 342 is not handled and leaves the same screen open, while key 256 closes it, as the
        // null check shows.
        assertFalse(screen.m_7933_(342, 0, 0));
        assertSame(screen, Start.screen());
        screen.m_7933_(256, 0, 0);
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void savingStoresTheCodeOnTheServerAndReachesTheDisplays() {
        BlockPos other = new BlockPos(0, 64, 2);
        TestWorld.place(ExampleMod.COMPUTER_ITEM, other);
        TestWorld.wire(C, D);
        TestWorld.open();
        // The line break typed as a key must reach the server computer, the server display and the
        // client display unchanged.
        Start.typeAndSave("point(0.1,\n0.2)");
        assertEquals("point(0.1,\n0.2)", TestWorld.computer(server, C).getCode());
        assertEquals("point(0.1,\n0.2)", TestWorld.display(server).getCode());
        assertEquals("point(0.1,\n0.2)", TestWorld.display(client).getCode());
        // A save packet naming the other computer, which was never opened here, leaves its code
        // empty.
        ModNetwork.CHANNEL.sendToServer(new ComputerSavePacket(other, "x = 1"));
        assertEquals("", TestWorld.computer(server, other).getCode());
    }

    @Test
    void displayRunsTheLua() {
        TestWorld.wire(C, D);
        TestWorld.open();
        // Traced: n reaches 3 on the third tick, so point is called with y 0.3 and then
        // error('stop') is raised.
        Start.typeAndSave("n = 0\nfunction tick(t, dt)\nn = n + 1\npoint(t, n / 10)\nif n == 3 then error('stop') end\nend");
        Start.tick(5);
        DisplayBlockEntity display = TestWorld.display(client);
        // The point keeps the values from that third call, x 0.1 and y 0.3, while the trail is
        // expected to hold 5 entries after 5 ticks.
        assertEquals(0.1f, display.getPointX(), 1e-6);
        assertEquals(0.3f, display.getPointY(), 1e-6);
        assertEquals(5, display.getTrailPoints().size());
        // Breaking C is expected to empty the display's trail within one tick.
        player.f_8941_.m_9280_(C);
        Start.tick(1);
        assertTrue(display.getTrailPoints().isEmpty());
    }

    @Test
    void displayRendererDrawsOnlyForAConnectedDisplayOnItsFacingFace() {
        TestWorld.wire(C, D);
        Start.tick(3);
        List<Vec3> points = Start.renderDisplay(D).points;
        assertFalse(points.isEmpty());
        // Every vertex must lie in one z plane, the facing face, and within an x band, with 1e-5
        // and 0.05 tolerances.
        points.forEach(p -> assertEquals(1.0025, p.f_82481_, 1e-5));
        points.forEach(p -> assertTrue(p.f_82479_ >= 3.125 - 0.05 && p.f_82479_ <= 3.875 + 0.05));
        // The same motion with alpha 1e-45 and then without alpha must give the same vertex count,
        // so a near-zero alpha still produces geometry.
        TestWorld.display(client).applyFromComputer("alpha(1e-45) function tick(t) point(t, t / 2) end");
        Start.tick(30);
        int count = Start.renderDisplay(D).points.size();
        TestWorld.display(client).applyFromComputer("function tick(t) point(t, t / 2) end");
        Start.tick(30);
        assertEquals(Start.renderDisplay(D).points.size(), count);
        // Once C is broken, the display is no longer linked and the renderer draws nothing.
        player.f_8941_.m_9280_(C);
        assertTrue(Start.renderDisplay(D).points.isEmpty());
    }

    @Test
    void wireRendererRunsFromOneConnectorCentreToTheOther() {
        TestWorld.wire(C, D);
        List<Vec3> points = Start.renderWires().points;
        // At 24 vertices per cube (six faces of four corners), 1152 vertices over the two wires
        // means 24 cubes per wire.
        assertEquals(2 * 24 * 24, points.size());
        for (ConnectorType type : ConnectorType.values()) {
            for (Vec3 end : List.of(center(C, type), center(D, type))) {
                // Each wire's geometry must reach within 0.05 of the connector centres at both of
                // its ends, for both types.
                assertTrue(points.stream().anyMatch(p -> p.m_82554_(end) < 0.05), type + " " + end);
            }
        }
    }

    @Test
    void codeLinksAndEndpointsSurviveSaveAndLoad() {
        TestWorld.wire(C, D);
        TestWorld.computer(server, C).applySettings("x = 2");
        ComputerBlockEntity computer = new ComputerBlockEntity(C, server.m_8055_(C));
        // The tag written by the server's block entity is loaded into a fresh one, which must
        // restore both the code and the link.
        computer.m_142466_(TestWorld.computer(server, C).m_187482_());
        assertEquals("x = 2", computer.getCode());
        assertEquals(D, computer.getConnectedDisplay());
        DisplayBlockEntity display = new DisplayBlockEntity(D, server.m_8055_(D));
        display.m_142466_(TestWorld.display(server).m_187482_());
        assertEquals("x = 2", display.getCode());
        assertTrue(display.isFullyConnected());
        WireEntity saved = Start.wires(server).get(0);
        WireEntity loaded = new WireEntity(ExampleMod.WIRE_ENTITY.get(), server);
        // A wire written to a new tag and read into a new entity must keep both end positions and
        // both connector types.
        loaded.m_20258_(saved.m_20240_(new CompoundTag()));
        assertEquals(List.of(C, saved.getStartType(), D, saved.getEndType()),
                List.of(loaded.getStartPos(), loaded.getStartType(), loaded.getEndPos(), loaded.getEndType()));
    }

    @Test
    void breakingAnEndBlockRemovesItsWiresDropsOneItemEachAndUnlinks() {
        TestWorld.wire(C, D);
        Start.tick(1);
        // Breaking D removes both wires on both sides at once and drops one wire item per wire,
        // two in all.
        player.f_8941_.m_9280_(D);
        assertTrue(Start.wires(server).isEmpty());
        assertTrue(Start.wires(client).isEmpty());
        List<ItemEntity> items = Start.items(server);
        assertEquals(2, items.size());
        items.forEach(item -> assertEquals(ExampleMod.WIRE_ITEM.get(), item.m_32055_().m_41720_()));
        assertNull(TestWorld.computer(server, C).getConnectedDisplay());
    }

    @Test
    void aWireWhoseEndBlockIsGoneRemovesItselfOnItsTick() {
        BlockPos far = new BlockPos(9, 64, 0);
        TestWorld.place(ExampleMod.DISPLAY_ITEM, far);
        TestWorld.wire(C, far);
        // Unlike breaking D, both wires remain right after this break; it is the next tick that
        // removes them, drops two items and unlinks the computer.
        player.f_8941_.m_9280_(far);
        assertEquals(2, Start.wires(server).size());
        Start.tick(1);
        assertTrue(Start.wires(server).isEmpty());
        assertEquals(2, Start.items(server).size());
        assertNull(TestWorld.computer(server, C).getConnectedDisplay());
    }

    @Test
    void computerMenuIsValidOnlyNearItsBlock() {
        TestWorld.open();
        AbstractContainerMenu menu = player.f_36096_;
        // The menu stays valid near its block, becomes invalid at (20, 64, 20), and stays invalid
        // back at the start position once the block is gone.
        assertTrue(menu.m_6875_(player));
        player.m_6034_(20, 64, 20);
        assertFalse(menu.m_6875_(player));
        player.m_6034_(1.5, 64, 4);
        player.f_8941_.m_9280_(C);
        assertFalse(menu.m_6875_(player));
    }

    private static Vec3 center(BlockPos pos, ConnectorType type) {
        // Same connector centre that Start.clickConnector aims at, read from the server's block
        // state.
        return WireConnectorUtil.getConnectorCenter(server.m_8055_(pos), pos, type);
    }
}
