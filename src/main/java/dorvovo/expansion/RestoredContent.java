/*
 * Declares the restored blocks, their block entity types and their items across two local deferred
 * registers and the shared DorvoVo item register. Each entity type builder and item supplier calls
 * a block holder's get, so it only works once the block register has filled that holder.
 * register(bus) must run before DorvoVo attaches the item register, since it queues six plain
 * block items there, and it then attaches the local block and entity registers.
 */
package dorvovo.expansion;

import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorvovo.DorvoVo;

/**
 * Holds the restored devices: smelters and their slurry pump, the everfull urn, the two essentia
 * transceivers, the thaumic sponge and the cloud ring. register(bus) attaches the local registers.
 */
public final class RestoredContent {
    /**
     * Both registers use the dorvovo namespace and register nothing until register(bus) attaches
     * them.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "dorvovo");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(
            ForgeRegistries.BLOCK_ENTITY_TYPES,
            "dorvovo"
    );

    /**
     * Both smelters use one block class; here only their ids tell them apart.
     */
    public static final RegistryObject<RestoredSmelter.Device> SMELTER = BLOCKS.register("thaumium_smelter", RestoredSmelter.Device::new);
    public static final RegistryObject<RestoredSmelter.Device> VOID_SMELTER = BLOCKS.register("void_smelter", RestoredSmelter.Device::new);
    public static final RegistryObject<SlurryPump> PUMP = BLOCKS.register("slurry_pump", SlurryPump::new);
    public static final RegistryObject<EverfullUrn> URN = BLOCKS.register("everfull_urn", EverfullUrn::new);
    /**
     * The input moves essentia from tubes into nearby jars; the output draws it back out.
     */
    public static final RegistryObject<EssentiaTransceiver> TRANSCEIVER_INPUT =
            BLOCKS.register("essentia_input", () -> new EssentiaTransceiver(true));
    public static final RegistryObject<EssentiaTransceiver> TRANSCEIVER_OUTPUT =
            BLOCKS.register("essentia_output", () -> new EssentiaTransceiver(false));
    /**
     * The dry sponge has its own block class, while the wet sponge is a plain block copying an
     * existing vanilla block's properties.
     */
    public static final RegistryObject<ThaumicSpongeBlock> SPONGE = BLOCKS.register("thaumic_sponge", ThaumicSpongeBlock::new);
    public static final RegistryObject<Block> WET_SPONGE = BLOCKS.register("wet_thaumic_sponge",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50056_)));

    /**
     * One entity type serves both smelters; RestoredSmelter reads the variant from its block.
     */
    public static final RegistryObject<BlockEntityType<RestoredSmelter>> SMELTER_ENTITY =
            ENTITIES.register("restored_smelter", () -> BlockEntityType.Builder.m_155273_(
                    RestoredSmelter::new, SMELTER.get(), VOID_SMELTER.get()).m_58966_(null));
    /**
     * Each entity type lists the blocks allowed to host it; the null passed to build is the
     * data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<SlurryPump.Tile>> PUMP_ENTITY =
            ENTITIES.register("slurry_pump", () -> BlockEntityType.Builder.m_155273_(
                    SlurryPump.Tile::new, PUMP.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<EverfullUrn.Tile>> URN_ENTITY =
            ENTITIES.register("everfull_urn", () -> BlockEntityType.Builder.m_155273_(
                    EverfullUrn.Tile::new, URN.get()).m_58966_(null));
    /**
     * The input and output transceivers share this entity type, as the two smelters share theirs.
     */
    public static final RegistryObject<BlockEntityType<EssentiaTransceiver.Tile>> TRANSCEIVER_ENTITY =
            ENTITIES.register("essentia_transceiver", () -> BlockEntityType.Builder.m_155273_(
                    EssentiaTransceiver.Tile::new, TRANSCEIVER_INPUT.get(), TRANSCEIVER_OUTPUT.get()).m_58966_(null));

    /**
     * These three items are queued on the shared register when this class initialises, which
     * happens no later than the first call to register.
     */
    public static final RegistryObject<ThaumicSpongeItem> SPONGE_ITEM =
            DorvoVo.ITEMS.register("thaumic_sponge", () -> new ThaumicSpongeItem(SPONGE.get()));
    public static final RegistryObject<BlockItem> WET_SPONGE_ITEM =
            DorvoVo.ITEMS.register("wet_thaumic_sponge", () -> new BlockItem(WET_SPONGE.get(), new Item.Properties()));
    /**
     * Carried anywhere in the inventory, it lets RestoredAccessories.cloudJump give one jump in mid-air.
     */
    public static final RegistryObject<Item> CLOUD_RING =
            DorvoVo.ITEMS.register("cloud_ring", () -> new Item(new Item.Properties().m_41487_(1)));

    private RestoredContent() {
    }

    /**
     * Block items are queued on the shared item register here, before DorvoVo attaches it.
     */
    public static void register(IEventBus bus) {
        // Six blocks get a plain block item with the same path as the block; the sponges are left
        // out because their items are declared above.
        for (RegistryObject<? extends Block> block : List.of(SMELTER, VOID_SMELTER, PUMP, URN, TRANSCEIVER_INPUT, TRANSCEIVER_OUTPUT))
            DorvoVo.ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
        // Attaches the local block and entity registers; the shared item register is attached by
        // DorvoVo.
        BLOCKS.register(bus);
        ENTITIES.register(bus);
    }
}
