/*
 * Boots the mod by posting Forge's mod-bus events in order, builds a server level, a client level
 * and a player, and then drives the mod as a player would. Its helpers click blocks and
 * connectors, type into the computer screen, tick both levels, list entities and capture rendered
 * vertices. main chains them into a numbered scenario, and JobsTest calls the same helpers. The
 * static fields server, client and player are shared by all of them and replaced by each newWorld.
 * Call order matters: load before any RegistryObject.get(), newWorld before clicks or ticks, and
 * an open ComputerScreen before screen(), boxText() or typeAndSave().
 */
package com.example.examplemod.start;

import com.example.examplemod.ComputerBlockEntity;
import com.example.examplemod.DisplayBlockEntity;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.ComputerScreen;
import com.example.examplemod.wire.WireConnectorUtil;
import com.example.examplemod.wire.WireEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The start: does the part of Forge and the game on the stand-in host, and nothing else, then
 * runs the mod's jobs. The argument names a Lua file to type into the computer.
 */
public final class Start {
    /**
     * Default Lua program when no file is given: each tick sets an orange colour and moves the
     * point around a circle of radius 0.3 centred on (0.5, 0.5), driven by t.
     */
    private static final String SCRIPT = "function tick(t, dt)\n  color(1, 0.5, 0)\n  point(0.5 + 0.3 * math.cos(t), 0.5 + 0.3 * math.sin(t))\nend\n";
    /**
     * A 128 by 128 by 128 search box around the x/z origin from y 0 to 128; wires and items
     * outside it are not counted by wires() or items().
     */
    private static final AABB WORLD = new AABB(-64, 0, -64, 64, 128, 64);
    /**
     * Set on the first load so that registration and setup events are posted once per JVM, even
     * though each newWorld calls load again.
     */
    private static boolean loaded;
    /**
     * Public and mutable so tests can import them statically; a static import reads the field on
     * each use, so tests see the level from the latest newWorld.
     */
    public static ServerLevel server;
    public static ClientLevel client;
    public static ServerPlayer player;

    private Start() {
    }

    /** What Forge does: construct the mod, then fire registration, setup and the client's renderer events. */
    public static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        // Constructing ExampleMod attaches its DeferredRegisters and listeners to the mod bus, so
        // it must come before any event is posted or nothing would be registered.
        new ExampleMod();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // One RegisterEvent per registry fills the DeferredRegister entries; until then every
        // RegistryObject.get() in the mod would fail.
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            bus.post(new RegisterEvent(registry));
        }
        // Posted in the order Forge uses: common setup initialises the network, client setup binds
        // the menu screen, then renderers and model layers are registered.
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
    }

    /** A server level, the client's level and a player on each side, standing at (1.5, 64, 4) and looking north. */
    public static void newWorld() {
        load();
        Minecraft minecraft = Minecraft.m_91087_();
        server = new ServerLevel();
        client = new ClientLevel();
        player = new ServerPlayer(server);
        // The player stands at (1.5, 64, 4) with rotation 180, so blocks placed in front of it get
        // their facing from this pose.
        player.m_6034_(1.5, 64, 4);
        player.m_146922_(180.0F);
        // The client side is pointed at the new client level and given its own LocalPlayer, while
        // the server player is stored for the server side.
        minecraft.f_91073_ = client;
        minecraft.f_91074_ = new LocalPlayer(client);
        minecraft.serverPlayer = player;
        minecraft.m_91152_(null);
    }

    /** A right-click on a block holding stack, as the server carries it out: the block's use, then the item's useOn. */
    public static InteractionResult click(ItemStack stack, BlockPos pos, Vec3 hit) {
        // The stack goes into the main hand first because both the block's use (for example
        // ComputerBlock's wire check) and the item's useOn read the held item, not the argument.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The hit face is always UP; which part of the block is hit comes only from the hit
        // vector, which is how clickConnector picks a connector.
        return player.f_8941_.m_7179_(player, server, stack, InteractionHand.MAIN_HAND, new BlockHitResult(hit, Direction.UP, pos, false));
    }

    public static InteractionResult clickConnector(ItemStack wire, BlockPos pos, WireConnectorUtil.ConnectorType type) {
        // Aims the click at the connector centre that WireConnectorUtil derives from the block's
        // current state and position, so the result follows the block's facing.
        return click(wire, pos, WireConnectorUtil.getConnectorCenter(server.m_8055_(pos), pos, type));
    }

    public static ComputerScreen screen() {
        // The cast fails if a different screen is open; with no screen open this returns null and
        // the caller fails on first use.
        return (ComputerScreen) Minecraft.m_91087_().f_91080_;
    }

    /** The text in the open screen's code box. */
    public static String boxText() {
        // Takes the first MultiLineEditBox among the screen's children; orElseThrow throws
        // NoSuchElementException if the screen has none.
        return screen().m_6702_().stream().filter(MultiLineEditBox.class::isInstance).map(MultiLineEditBox.class::cast)
                .findFirst().orElseThrow().m_239249_();
    }

    /** Clicks into the open screen's code box, types text as keys and characters, and clicks Save. */
    public static void typeAndSave(String text) {
        ComputerScreen screen = screen();
        // Assumes a 256 by 144 panel centred in the screen's two dimension fields, with integer
        // division; for dimensions 480 and 270, left is 112 and top is 63.
        int left = (screen.f_96543_ - 256) / 2;
        int top = (screen.f_96544_ - 144) / 2;
        // This click at offset (20, 30) must land inside the code box so that it takes focus;
        // otherwise the keys and characters below would not reach it.
        screen.m_6375_(left + 20, top + 30, 0);
        for (char c : text.toCharArray()) {
            // A newline is sent as key code 257 through the key handler instead of as a character,
            // and '\r' is dropped so a CRLF file types one line break per line.
            if (c == '\n') {
                screen.m_7933_(257, 0, 0);
            } else if (c != '\r') {
                screen.m_5534_(c, 0);
            }
        }
        // Offset (170, 120) is where the Save button must sit; clicking it is what sends the code
        // on, as the save tests check on the server.
        screen.m_6375_(left + 170, top + 120, 0);
    }

    /** Game ticks: the server's level, then the client's. */
    public static void tick(int ticks) {
        // Each tick runs the server level and then the client level; a count of zero or less does
        // nothing.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    public static List<WireEntity> wires(Level level) {
        return level.m_45976_(WireEntity.class, WORLD);
    }

    public static List<ItemEntity> items(Level level) {
        return level.m_45976_(ItemEntity.class, WORLD);
    }

    /** Renders the client's display at pos, with the pose at its world position; returns the vertices. */
    public static Vertices renderDisplay(BlockPos displayPos) {
        Vertices vertices = new Vertices();
        PoseStack pose = new PoseStack();
        // The pose starts at the block's integer corner, so the captured vertices come out in
        // world coordinates rather than block-local ones.
        pose.m_85837_(displayPos.m_123341_(), displayPos.m_123342_(), displayPos.m_123343_());
        // A fresh renderer is built on each call from the registered provider, using the client's
        // block entity at that position, partial tick 0 and a fixed light and overlay.
        BlockEntityRenderers.create(ExampleMod.DISPLAY_BLOCK_ENTITY.get(), new BlockEntityRendererProvider.Context())
                .m_6922_((DisplayBlockEntity) client.m_7702_(displayPos), 0.0F, pose, vertices, 0xF000F0, OverlayTexture.f_118083_);
        return vertices;
    }

    /** Renders every client wire, with the pose at its world position; returns the vertices. */
    public static Vertices renderWires() {
        Vertices vertices = new Vertices();
        // Only client-side wires are rendered, each with its own pose translated to the entity's
        // position.
        for (WireEntity wire : wires(client)) {
            PoseStack pose = new PoseStack();
            pose.m_85837_(wire.m_20182_().f_82479_, wire.m_20182_().f_82480_, wire.m_20182_().f_82481_);
            EntityRenderers.create(ExampleMod.WIRE_ENTITY.get(), new EntityRendererProvider.Context(new EntityModelSet()))
                    .m_7392_(wire, 0.0F, 0.0F, pose, vertices, 0xF000F0);
        }
        return vertices;
    }

    /** A buffer source that keeps each finished vertex, as the game's buffers would before drawing. */
    public static final class Vertices implements MultiBufferSource, VertexConsumer {
        public final List<Vec3> points = new ArrayList<>();
        private Vec3 current;

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return this;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            // Holds the last position given; it is overwritten until m_5752_ appends it, so
            // m_5752_ without a prior position adds null.
            current = new Vec3(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public void m_5752_() {
            points.add(current);
        }
    }

    public static void main(String[] args) throws Exception {
        // The first argument is read as a path to a Lua file whose whole contents are typed; with
        // no arguments SCRIPT is used.
        String code = args.length > 0 ? Files.readString(Path.of(args[0])) : SCRIPT;
        newWorld();
        ItemStack wire = new ItemStack(ExampleMod.WIRE_ITEM.get());
        BlockPos computerPos = new BlockPos(0, 64, 0);
        // The display sits three blocks east of the computer, at the same height.
        BlockPos displayPos = new BlockPos(3, 64, 0);

        System.out.println("1. mod loaded: " + ExampleMod.COMPUTER_BLOCK.getId() + ", " + ExampleMod.DISPLAY_BLOCK.getId() + ", " + ExampleMod.WIRE_ITEM.getId());
        // Each block is placed by clicking its block item on the centre of its own target
        // position.
        System.out.println("3. place computer: " + click(new ItemStack(ExampleMod.COMPUTER_ITEM.get()), computerPos, Vec3.m_82512_(computerPos))
                + ", place display: " + click(new ItemStack(ExampleMod.DISPLAY_ITEM.get()), displayPos, Vec3.m_82512_(displayPos)));
        System.out.println("   facing: computer " + server.m_8055_(computerPos).m_61143_(HorizontalDirectionalBlock.f_54117_)
                + ", display " + server.m_8055_(displayPos).m_61143_(HorizontalDirectionalBlock.f_54117_));

        // For each type, the first click selects the computer's connector and the second completes
        // the wire at the display's connector of the same type.
        for (WireConnectorUtil.ConnectorType type : List.of(WireConnectorUtil.ConnectorType.PLUS, WireConnectorUtil.ConnectorType.MINUS)) {
            System.out.println("4. wire " + type + ": computer " + clickConnector(wire, computerPos, type)
                    + ", display " + clickConnector(wire, displayPos, type));
        }
        for (WireEntity entity : wires(server)) {
            System.out.println("   wire at " + entity.m_20182_() + " from " + entity.getStartPos() + " " + entity.getStartType()
                    + " to " + entity.getEndPos() + " " + entity.getEndType());
        }
        printLinks(computerPos, displayPos);

        // An empty-hand click opens the computer; the line then prints the server player's menu
        // class and the client screen class.
        System.out.println("5. open computer: " + click(ItemStack.f_41583_, computerPos, Vec3.m_82512_(computerPos))
                + ", server menu " + player.f_36096_.getClass().getSimpleName() + ", screen " + screen().getClass().getSimpleName());
        // The screen is ticked and rendered once before typing starts.
        screen().m_86600_();
        screen().m_88315_(new GuiGraphics(), 0, 0, 0.0F);
        typeAndSave(code);
        System.out.println("6. box text:\n" + boxText());
        printLinks(computerPos, displayPos);

        tick(40);
        DisplayBlockEntity display = (DisplayBlockEntity) client.m_7702_(displayPos);
        System.out.printf("7. after 40 ticks: point (%.3f, %.3f), colour #%06X, trail length %d%n",
                display.getPointX(), display.getPointY(), display.getColor(), display.getTrailPoints().size());

        // Vertex counts only; zero for the display would mean its renderer drew nothing.
        System.out.println("8. vertices: display " + renderDisplay(displayPos).points.size() + ", wires " + renderWires().points.size());

        // Breaking the display should take its wires with it; step 9 prints what remains on each
        // side and summarises dropped stacks as count plus wire or other.
        player.f_8941_.m_9280_(displayPos);
        System.out.println("9. display broken: wires left " + wires(server).size() + " on the server, " + wires(client).size()
                + " on the client; dropped items " + items(server).stream()
                .map(item -> item.m_32055_().m_41613_() + (item.m_32055_().m_41720_() == ExampleMod.WIRE_ITEM.get() ? " wire" : " other")).toList());
        printLinks(computerPos, displayPos);
    }

    private static void printLinks(BlockPos computerPos, BlockPos displayPos) {
        for (Level level : List.of(server, client)) {
            // The pattern matches skip a side whose block entity is missing, so after a block is
            // broken its lines are simply not printed.
            String side = level == server ? "server" : "client";
            if (level.m_7702_(computerPos) instanceof ComputerBlockEntity computer) {
                System.out.println("   " + side + " computer: display " + computer.getConnectedDisplay() + ", code " + computer.getCode().length() + " chars");
            }
            if (level.m_7702_(displayPos) instanceof DisplayBlockEntity display) {
                System.out.println("   " + side + " display: connected " + display.isFullyConnected() + ", code " + display.getCode().length() + " chars");
            }
        }
    }
}
