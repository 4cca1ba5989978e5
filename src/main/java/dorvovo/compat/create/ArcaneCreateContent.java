/*
 * Declares the Create-dependent registrations as static RegistryObject fields. Loading the class
 * queues every item on DorvoVo.ITEMS, and the blocks, block entity types, contraption types and
 * entities on the four registers owned here. register then adds block items for the blocks that
 * need a plain one, plus the depot's own placement item, and attaches the four owned registers to
 * the bus. Block entity types and items that point at a block resolve it through .get() inside
 * their suppliers, so no lookup happens until the registry event runs. Each DeferredRegister field
 * is declared above the fields that register into it, because static initialisation runs top to
 * bottom.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.equipment.armor.BacktankItem;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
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
 * Registers the content that only exists when Create is present: blocks, block entity types,
 * contraption types, contraption entities and items. Items go into the shared
 * DorvoVo.ITEMS register, so that register must be attached to the bus elsewhere.
 */
public class ArcaneCreateContent {

    /**
     * Both registers use the "dorvovo" namespace, the same one the entity builders spell out in
     * their "dorvovo:..." strings.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "dorvovo");
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dorvovo");

    /**
     * Contraption types go into Create's own registry, and each type's factory creates a fresh
     * structure of the matching class.
     */
    public static final DeferredRegister<ContraptionType> STRUCTURES = DeferredRegister.create(CreateRegistries.CONTRAPTION_TYPE, "dorvovo");
    public static final RegistryObject<ContraptionType> STRUCTURE = STRUCTURES.register("arcane_mobile", () -> new ContraptionType(ArcaneMovingStructure::new));
    public static final RegistryObject<ContraptionType> WAND_STRUCTURE = STRUCTURES.register("wand_mobile", () -> new ContraptionType(WandMovingStructure::new));

    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dorvovo");
    /**
     * The string at the end of each builder chain repeats the registry id, "dorvovo:" plus the
     * name given to register, so renaming one without the other leaves them different.
     */
    public static final RegistryObject<EntityType<ArcaneMobileEntity>> MOBILE = ENTITIES.register("arcane_mobile", () -> EntityType.Builder.<ArcaneMobileEntity>m_20704_(ArcaneMobileEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(16).m_20717_(1).m_20712_("dorvovo:arcane_mobile"));
    public static final RegistryObject<EntityType<WandContraptionEntity>> WAND_MOBILE = ENTITIES.register("wand_mobile", () -> EntityType.Builder.<WandContraptionEntity>m_20704_(WandContraptionEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(16).m_20717_(1).m_20712_("dorvovo:wand_mobile"));

    /**
     * These items go into DorvoVo.ITEMS while this class is initialised, not inside register, so
     * touching any field of the class queues them.
     */
    public static final RegistryObject<KineticFocusItem> KINETIC_FOCUS = DorvoVo.ITEMS.register("focus_kinetic", KineticFocusItem::new);
    public static final RegistryObject<RelocationFocusItem> RELOCATION_FOCUS = DorvoVo.ITEMS.register("focus_relocation", RelocationFocusItem::new);

    /**
     * Casings are plain blocks whose properties are copied from two vanilla blocks; their block
     * items come from the loop in register.
     */
    public static final RegistryObject<Block> CASING = BLOCKS.register("thaumic_casing", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60913_(3f, 6f).m_60999_()));
    public static final RegistryObject<Block> MAGNETIC_CASING = BLOCKS.register("thaumic_magnetic_casing", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3f, 6f).m_60999_()));
    public static final RegistryObject<Item> THAUMIUM_SHEET = DorvoVo.ITEMS.register("thaumium_sheet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VOID_SHEET = DorvoVo.ITEMS.register("void_sheet", () -> new Item(new Item.Properties()));

    /**
     * Each block entity type is built against exactly one block, read through .get() when the type
     * is built. The block register must therefore have fired before the block entity register,
     * which Forge's registry ordering provides.
     */
    public static final RegistryObject<ThaumicCrushingWheel> CRUSHING_WHEEL = BLOCKS.register("thaumic_crushing_wheel", ThaumicCrushingWheel::new);
    public static final RegistryObject<BlockEntityType<ThaumicCrushingWheel.WheelTile>> CRUSHING_WHEEL_TILE = TILES.register("thaumic_crushing_wheel", () -> BlockEntityType.Builder.m_155273_(ThaumicCrushingWheel.WheelTile::new, CRUSHING_WHEEL.get()).m_58966_(null));
    /**
     * The controller is not in the block-item loop in register, so this class adds no item for it.
     */
    public static final RegistryObject<ThaumicCrushingWheel.Controller> CRUSHING_CONTROLLER = BLOCKS.register("thaumic_crushing_controller", ThaumicCrushingWheel.Controller::new);
    public static final RegistryObject<BlockEntityType<ThaumicCrushingWheel.ControllerTile>> CRUSHING_CONTROLLER_TILE = TILES.register("thaumic_crushing_controller", () -> BlockEntityType.Builder.m_155273_(ThaumicCrushingWheel.ControllerTile::new, CRUSHING_CONTROLLER.get()).m_58966_(null));
    /**
     * Transitional item for a Create sequenced assembly; like INCOMPLETE_INFUSION it is a
     * SequencedAssemblyItem with default properties.
     */
    public static final RegistryObject<Item> INCOMPLETE_CRUSHING_WHEEL = DorvoVo.ITEMS.register("incomplete_thaumic_crushing_wheel", () -> new SequencedAssemblyItem(new Item.Properties()));

    public static final RegistryObject<ArcaneMotor> MOTOR = BLOCKS.register("arcane_motor", ArcaneMotor::new);
    public static final RegistryObject<BlockEntityType<ArcaneMotor.Tile>> MOTOR_TILE = TILES.register("arcane_motor", () -> BlockEntityType.Builder.m_155273_(ArcaneMotor.Tile::new, MOTOR.get()).m_58966_(null));

    public static final RegistryObject<ThaumicCrank> CRANK = BLOCKS.register("thaumic_hand_crank", ThaumicCrank::new);
    public static final RegistryObject<BlockEntityType<ThaumicCrank.Tile>> CRANK_TILE = TILES.register("thaumic_hand_crank", () -> BlockEntityType.Builder.m_155273_(ThaumicCrank.Tile::new, CRANK.get()).m_58966_(null));

    public static final RegistryObject<ArcaneBurner> BURNER = BLOCKS.register("arcane_blaze_burner", ArcaneBurner::new);
    public static final RegistryObject<BlockEntityType<ArcaneBurner.Tile>> BURNER_TILE = TILES.register("arcane_blaze_burner", () -> BlockEntityType.Builder.m_155273_(ArcaneBurner.Tile::new, BURNER.get()).m_58966_(null));

    /**
     * Both burner items are the same class, told apart by the boolean. The filled one shares the
     * name arcane_blaze_burner with the block, and the block is not in the plain block-item loop,
     * so that name is registered once in the item register.
     */
    public static final RegistryObject<Item> EMPTY_BURNER = DorvoVo.ITEMS.register("empty_arcane_blaze_burner", () -> new ArcaneBurner.BurnerItem(false));
    public static final RegistryObject<Item> FILLED_BURNER = DorvoVo.ITEMS.register("arcane_blaze_burner", () -> new ArcaneBurner.BurnerItem(true));
    public static final RegistryObject<Item> SANDPAPER = DorvoVo.ITEMS.register("void_sandpaper", VoidSandpaper::new);

    public static final RegistryObject<PortableEssentiaInterface> INTERFACE = BLOCKS.register("portable_essentia_interface", PortableEssentiaInterface::new);
    public static final RegistryObject<BlockEntityType<PortableEssentiaInterface.Tile>> INTERFACE_TILE = TILES.register("portable_essentia_interface", () -> BlockEntityType.Builder.m_155273_(PortableEssentiaInterface.Tile::new, INTERFACE.get()).m_58966_(null));

    public static final RegistryObject<WandCharger> CHARGER = BLOCKS.register("wand_charger", WandCharger::new);
    public static final RegistryObject<BlockEntityType<WandCharger.Tile>> CHARGER_TILE = TILES.register("wand_charger", () -> BlockEntityType.Builder.m_155273_(WandCharger.Tile::new, CHARGER.get()).m_58966_(null));

    public static final RegistryObject<Item> MAGIC_HAND = DorvoVo.ITEMS.register("magic_hand", MagicHand::new);

    /**
     * The backtank has four separate entries: block, wearable item, placeable block item and block
     * entity type. The placeable item reaches the wearable item through the BACKTANK_ITEM::get
     * supplier, so that item does not have to exist when the placeable item is constructed.
     */
    public static final RegistryObject<VoidBacktank.Block> BACKTANK = BLOCKS.register("void_backtank", VoidBacktank.Block::new);
    public static final RegistryObject<VoidBacktank> BACKTANK_ITEM = DorvoVo.ITEMS.register("void_backtank", VoidBacktank::new);
    public static final RegistryObject<BacktankItem.BacktankBlockItem> BACKTANK_PLACEABLE = DorvoVo.ITEMS.register("void_backtank_placeable", () -> new BacktankItem.BacktankBlockItem(BACKTANK.get(), BACKTANK_ITEM::get, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<BlockEntityType<VoidBacktank.Tile>> BACKTANK_TILE = TILES.register("void_backtank", () -> BlockEntityType.Builder.m_155273_(VoidBacktank.Tile::new, BACKTANK.get()).m_58966_(null));

    public static final RegistryObject<EssentiaSwitch> SWITCH = BLOCKS.register("essentia_stockpile_switch", EssentiaSwitch::new);
    public static final RegistryObject<BlockEntityType<EssentiaSwitch.Tile>> SWITCH_TILE = TILES.register("essentia_stockpile_switch", () -> BlockEntityType.Builder.m_155273_(EssentiaSwitch.Tile::new, SWITCH.get()).m_58966_(null));

    /**
     * The coupler registers a block and gets a plain block item from register, but no block entity
     * type.
     */
    public static final RegistryObject<SuspensionCoupler> COUPLER = BLOCKS.register("arcane_suspension_coupler", SuspensionCoupler::new);

    public static final RegistryObject<ArcaneMagnet> MAGNET = BLOCKS.register("arcane_kinetic_magnet", ArcaneMagnet::new);
    public static final RegistryObject<BlockEntityType<ArcaneMagnet.Tile>> MAGNET_TILE = TILES.register("arcane_kinetic_magnet", () -> BlockEntityType.Builder.m_155273_(ArcaneMagnet.Tile::new, MAGNET.get()).m_58966_(null));

    public static final RegistryObject<FloatingDepot> DEPOT = BLOCKS.register("arcane_floating_depot", FloatingDepot::new);
    public static final RegistryObject<BlockEntityType<FloatingDepot.Tile>> DEPOT_TILE = TILES.register("arcane_floating_depot", () -> BlockEntityType.Builder.m_155273_(FloatingDepot.Tile::new, DEPOT.get()).m_58966_(null));

    public static final RegistryObject<EssentiaSpout> SPOUT = BLOCKS.register("essentia_spout", EssentiaSpout::new);
    public static final RegistryObject<BlockEntityType<EssentiaSpout.Tile>> SPOUT_TILE = TILES.register("essentia_spout", () -> BlockEntityType.Builder.m_155273_(EssentiaSpout.Tile::new, SPOUT.get()).m_58966_(null));
    /**
     * Transitional item for the generated essentia spouting recipes. ArcaneCreateRecipes names it
     * by the string dorvovo:incomplete_essentia_infusion, so renaming it breaks those recipes.
     */
    public static final RegistryObject<Item> INCOMPLETE_INFUSION = DorvoVo.ITEMS.register("incomplete_essentia_infusion", () -> new SequencedAssemblyItem(new Item.Properties()));

    /**
     * Call once, during mod construction, before registries fire. Items added here are queued on
     * DorvoVo.ITEMS, so that register must still be open at this point.
     */
    public static void register(IEventBus bus) {
        // Adds one plain BlockItem per listed block, named after the part of the block's id
        // returned by m_135815_. Each supplier captures its own loop entry, so every item is bound
        // to its block when the item register fires.
        for (var entry : List.of(CASING, MAGNETIC_CASING, MOTOR, CRANK, INTERFACE, CHARGER, SWITCH, COUPLER, MAGNET, SPOUT, CRUSHING_WHEEL)) {
            DorvoVo.ITEMS.register(entry.getId().m_135815_(), () -> new BlockItem(entry.get(), new Item.Properties()));
        }

        // The depot gets its own placement item instead of a plain BlockItem, registered under the
        // block's name.
        DorvoVo.ITEMS.register("arcane_floating_depot", () -> new FloatingDepot.PlacementItem(DEPOT.get()));

        BLOCKS.register(bus);
        TILES.register(bus);

        STRUCTURES.register(bus);
        ENTITIES.register(bus);
    }

}
