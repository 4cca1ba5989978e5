/*
 * Declares the airship blocks, schedule item, block entity types, contraption type and entity as
 * deferred registry entries, then wires them into the game. register(bus) adds a block item for
 * each of the seven blocks, registers the network, attaches manager, passenger and anchor
 * listeners to the Forge event bus, and queues setup as common-setup work, plus client
 * registration on the client dist. setup must run after the registries are filled, because it
 * calls get() on CONTROLS, CORE and SIGNAL to hook Create's interaction, movement and
 * block-movement checks.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsBlock;
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsInteractionBehaviour;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.RegistryObject;

import dorvovo.DorvoVo;
import dorvovo.compat.create.ArcaneCreateContent;

public final class AirshipContent {
   /**
    * Called only from inside registry suppliers, so it runs when the CONTROLS and FUEL entries are
    * created, not when this class loads.
    */
   private static BlockBehaviour.Properties metal() {
      return BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3.0F, 6.0F);
   }

   /**
    * STATION and WAYPOINT share the NodeBlock class and differ only in the boolean passed; both
    * are listed in NODE_TILE, so each carries a NodeTile block entity.
    */
   public static final RegistryObject<AirshipBlocks.NodeBlock> STATION = ArcaneCreateContent.BLOCKS
      .register("airship_station", () -> new AirshipBlocks.NodeBlock(true));

   public static final RegistryObject<AirshipBlocks.NodeBlock> WAYPOINT = ArcaneCreateContent.BLOCKS
      .register("airship_waypoint", () -> new AirshipBlocks.NodeBlock(false));

   public static final RegistryObject<Block> CASING = ArcaneCreateContent.BLOCKS
      .register("airship_casing", AirshipBlocks.CasingBlock::new);

   public static final RegistryObject<Block> CORE = ArcaneCreateContent.BLOCKS
      .register("airship_core", AirshipBlocks.CoreBlock::new);

   public static final RegistryObject<Item> SCHEDULE = DorvoVo.ITEMS
      .register("airship_schedule", AirshipScheduleItem::new);

   public static final RegistryObject<ControlsBlock> CONTROLS = ArcaneCreateContent.BLOCKS
      .register("airship_controls", () -> new ControlsBlock(metal()));

   public static final RegistryObject<Block> FUEL = ArcaneCreateContent.BLOCKS
      .register("airship_fuel_interface", () -> new Block(metal()));

   public static final RegistryObject<AirshipSignal> SIGNAL = ArcaneCreateContent.BLOCKS
      .register("airship_signal", AirshipSignal::new);

   /**
    * The supplier calls STATION.get() and WAYPOINT.get(), so the block registry must have filled
    * those entries before this block entity type is built.
    */
   public static final RegistryObject<BlockEntityType<AirshipBlocks.NodeTile>> NODE_TILE = ArcaneCreateContent.TILES
      .register("airship_node", () -> BlockEntityType.Builder.m_155273_(AirshipBlocks.NodeTile::new, new Block[]{STATION.get(), WAYPOINT.get()}).m_58966_(null));

   public static final RegistryObject<BlockEntityType<AirshipSignal.Tile>> SIGNAL_TILE = ArcaneCreateContent.TILES
      .register("airship_signal", () -> BlockEntityType.Builder.m_155273_(AirshipSignal.Tile::new, new Block[]{SIGNAL.get()}).m_58966_(null));

   public static final RegistryObject<ContraptionType> STRUCTURE = ArcaneCreateContent.STRUCTURES
      .register("airship", () -> new ContraptionType(AirshipStructure::new));

   public static final RegistryObject<EntityType<AirshipEntity>> ENTITY = ArcaneCreateContent.ENTITIES
      .register("airship", () -> EntityType.Builder.m_20704_(AirshipEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(16).m_20717_(1).m_20716_().m_20719_().m_20712_("dorvovo:airship"));

   public static void register(IEventBus bus) {
      // Each BlockItem supplier captures its RegistryObject and calls get() only when the item is
      // built, so the block must exist by then; the item reuses the name taken from the block's
      // id.
      for(RegistryObject<? extends Block> block : List.of(STATION, WAYPOINT, CASING, CORE, CONTROLS, FUEL, SIGNAL)) {
         DorvoVo.ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
      }

      AirshipNetwork.register();
      MinecraftForge.EVENT_BUS.addListener(AirshipManager::tick);
      MinecraftForge.EVENT_BUS.addListener(AirshipManager::save);
      MinecraftForge.EVENT_BUS.addListener(AirshipManager::stopped);
      MinecraftForge.EVENT_BUS.addListener(AirshipPassengers::logout);
      MinecraftForge.EVENT_BUS.addListener(AirshipBlocks::selectAnchor);
      // enqueueWork defers setup to the main thread after the common-setup event, when the
      // registered blocks can be read with get().
      bus.addListener((FMLCommonSetupEvent e) -> e.enqueueWork(AirshipContent::setup));
      // The nested lambda keeps AirshipClient from being loaded at all unless the dist is the
      // client.
      DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AirshipClient.register(bus));
   }

   private static void setup() {
      // Controls keep Create's standard interaction behaviour for clicking, while their movement
      // behaviour is AirshipControls, which animates them from the airship's own input.
      MovingInteractionBehaviour.REGISTRY.register(CONTROLS.get(), new ControlsInteractionBehaviour());
      MovementBehaviour.REGISTRY.register(CONTROLS.get(), new AirshipControls());
      // A CORE block reports SUCCESS for faces whose axis passes the m_122479_ test and PASS
      // otherwise, so other checks still decide every other block and face.
      BlockMovementChecks.registerAttachedCheck((state, level, pos, face) -> state.m_60713_(CORE.get()) && face.m_122434_().m_122479_() ? BlockMovementChecks.CheckResult.SUCCESS : BlockMovementChecks.CheckResult.PASS);
      // Any NodeBlock (station or waypoint) and the signal get FAIL, keeping them out of a
      // contraption assembled around them; every other block gets PASS.
      BlockMovementChecks.registerMovementAllowedCheck((state, level, pos) -> state.m_60734_() instanceof AirshipBlocks.NodeBlock || state.m_60713_(SIGNAL.get()) ? BlockMovementChecks.CheckResult.FAIL : BlockMovementChecks.CheckResult.PASS);
   }
}
