/*
 * Registers the essentia dynamo's block, block entity type, menu type and block item under the
 * dorvovo namespace. The block and the entity type refer to each other through suppliers, so both
 * resolve only when the registry entries are built. register attaches the three deferred registers
 * to the mod event bus, adds the block item to DorvoVo.ITEMS, and on the client only adds the
 * screen setup listener.
 */
package dorvovo.compat.thermal;

import cofh.core.common.item.BlockItemCoFH;
import cofh.thermal.lib.common.block.DynamoBlock;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorvovo.DorvoVo;

public final class ThermalContent {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "dorvovo");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dorvovo");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "dorvovo");
    public static final RegistryObject<DynamoBlock> BLOCK = BLOCKS.register("essentia_dynamo",
            () -> new DynamoBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_(), EssentiaDynamo.class, () -> ThermalContent.ENTITY.get()));
    public static final RegistryObject<BlockEntityType<EssentiaDynamo>> ENTITY = ENTITIES.register("essentia_dynamo",
            () -> BlockEntityType.Builder.m_155273_(EssentiaDynamo::new, BLOCK.get()).m_58966_(null));
    public static final RegistryObject<MenuType<EssentiaDynamoMenu>> MENU = MENUS.register("essentia_dynamo",
            () -> IForgeMenuType.create((id, inv, data) -> new EssentiaDynamoMenu(id, inv.f_35978_.m_9236_(), data.m_130135_(), inv, inv.f_35978_)));

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        DorvoVo.ITEMS.register("essentia_dynamo", () -> new BlockItemCoFH(BLOCK.get(), new Item.Properties()));
        // The nested supplier keeps ThermalClient, which touches client screen classes, from being
        // loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> bus.addListener(ThermalClient::setup));
    }

    private ThermalContent() {}
}
