/*
 * Mod entry point, with every registry object held as a static RegistryObject filled in by the
 * DeferredRegisters during Forge's registration events. There are two blocks, three items (two
 * block items and the wire item), a block entity type per block, the computer's menu type and the
 * wire entity type. The constructor attaches the registers and the listeners to the mod event bus.
 * Common setup then initialises ModNetwork, and the client-side listeners bind the menu to
 * ComputerScreen and register the display and wire renderers and the wire model layer.
 */
package com.example.examplemod;

import com.example.examplemod.client.ComputerScreen;
import com.example.examplemod.network.ModNetwork;
import com.example.examplemod.wire.WireEntity;
import com.example.examplemod.wire.WireEntityRenderer;
import com.example.examplemod.wire.WireItem;
import com.example.examplemod.wire.WireModel;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entry point: registers the computer, the display, the wire and their block entities,
 * menu and entity, and joins the network and the client renderers at setup.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * Namespace for every registry entry below and for WireModel's layer location.
     */
    public static final String MODID = "displadium";

    /**
     * Each DeferredRegister collects suppliers that run only when its registry's RegisterEvent
     * fires, so get() on the entries works only after that.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<Block> COMPUTER_BLOCK = BLOCKS.register("computer",
            () -> new ComputerBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final RegistryObject<Block> DISPLAY_BLOCK = BLOCKS.register("display",
            () -> new DisplayBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60955_()));

    public static final RegistryObject<Item> COMPUTER_ITEM = ITEMS.register("computer",
            () -> new BlockItem(COMPUTER_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> DISPLAY_ITEM = ITEMS.register("display",
            () -> new BlockItem(DISPLAY_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> WIRE_ITEM = ITEMS.register("wire",
            () -> new WireItem(new Item.Properties()));

    public static final RegistryObject<BlockEntityType<ComputerBlockEntity>> COMPUTER_BLOCK_ENTITY = BLOCK_ENTITIES.register("computer",
            () -> BlockEntityType.Builder.m_155273_(ComputerBlockEntity::new, COMPUTER_BLOCK.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DisplayBlockEntity>> DISPLAY_BLOCK_ENTITY = BLOCK_ENTITIES.register("display",
            () -> BlockEntityType.Builder.m_155273_(DisplayBlockEntity::new, DISPLAY_BLOCK.get()).m_58966_(null));

    /**
     * IForgeMenuType.create gives a factory that also receives the extra buffer which
     * NetworkHooks.openScreen fills with the block position, so ComputerMenu::new must accept that
     * buffer.
     */
    public static final RegistryObject<MenuType<ComputerMenu>> COMPUTER_MENU = MENUS.register("computer",
            () -> IForgeMenuType.create(ComputerMenu::new));

    public static final RegistryObject<EntityType<WireEntity>> WIRE_ENTITY = ENTITIES.register("wire",
            () -> EntityType.Builder.<WireEntity>m_20704_(WireEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("wire"));

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registers must subscribe before the bus posts RegisterEvent; registering them later
        // would leave every RegistryObject empty.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
        ENTITIES.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        // The game fires these three on the client only.
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::registerRenderers);
        modEventBus.addListener(this::registerLayers);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the channel setup out of the parallel setup phase.
        event.enqueueWork(ModNetwork::init);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Binding the menu type to the screen constructor is what makes the client show
        // ComputerScreen when the server opens a computer menu.
        event.enqueueWork(() -> MenuScreens.m_96206_(COMPUTER_MENU.get(), ComputerScreen::new));
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The display block entity and the wire entity each get a renderer, built from its
        // provider whenever the game asks for one.
        event.registerBlockEntityRenderer(DISPLAY_BLOCK_ENTITY.get(), DisplayBlockRenderer::new);
        event.registerEntityRenderer(WIRE_ENTITY.get(), WireEntityRenderer::new);
    }

    private void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // WireModel's mesh is registered under its LAYER_LOCATION so the wire renderer can bake it
        // from the model set.
        event.registerLayerDefinition(WireModel.LAYER_LOCATION, WireModel::createBodyLayer);
    }
}
