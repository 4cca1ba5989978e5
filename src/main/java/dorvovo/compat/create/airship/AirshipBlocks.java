/*
 * Defines the blocks of an airship system: a facing core block, a casing block that turns into the
 * core at a station anchor, and node blocks whose tiles hold a flight-graph node's id, anchor,
 * facing, name, radii and door setting. On a server, node tiles add themselves to the shared weak
 * loadedNodes map when loaded and check themselves against the saved FlightData graph: they
 * re-register, take the saved name and radii, or reset when the stored id belongs elsewhere. A
 * wrench click on an unconfirmed node stores its position and dimension in the player's persistent
 * data. selectAnchor uses those keys on the next wrench click on another block to set the anchor.
 * Other clicks open the AirshipNetwork screen.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.AllItems;
import com.simibubi.create.content.decoration.slidingDoor.DoorControl;
import com.simibubi.create.content.equipment.wrench.IWrenchable;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public final class AirshipBlocks {
	// Server-side node tiles currently loaded; weak keys so unloaded tiles are not retained
	private static final Map<NodeTile, Boolean> loadedNodes = new WeakHashMap<>();

	private AirshipBlocks() {
	}

	/**
	 * Block with one facing property, NORTH by default; placement derives it from the placement
	 * context, and rotate and mirror remap the stored value.
	 */
	public static final class CoreBlock extends HorizontalDirectionalBlock {
		public CoreBlock() {
			super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3, 6).m_60955_());
			m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
		}

		@Override
		protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
			builder.m_61104_(f_54117_);
		}

		@Override
		public BlockState m_5573_(BlockPlaceContext context) {
			return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
		}

		@Override
		public BlockState m_6843_(BlockState state, Rotation rotation) {
			return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
		}

		@Override
		public BlockState m_6943_(BlockState state, Mirror mirror) {
			return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
		}
	}

	public static final class CasingBlock extends Block {
		public CasingBlock() {
			super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3, 6));
		}

		@Override
		public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
			super.m_6807_(state, level, pos, old, moving);
			// A casing placed at a registered station anchor turns into the core
			if (level instanceof ServerLevel serverLevel) {
				// Scans every saved graph node; a station in this dimension whose anchor equals
				// pos turns the new casing into a core facing that node's facing.
				for (FlightGraph.Node node : FlightData.get(serverLevel.m_7654_()).graph.nodes()) {
					if (node.station() && node.dimension().equals(serverLevel.m_46472_().m_135782_()) && node.anchor().equals(pos)) {
						level.m_7731_(pos, AirshipContent.CORE.get().m_49966_().m_61124_(CoreBlock.f_54117_, node.facing()), 3);
						// Returning here skips the loaded-tile scan below.
						return;
					}
				}
			}
			// Covers stations absent from the graph, such as unconfirmed ones; loadedNodes only
			// gets tiles from a ServerLevel, and a snapshot list is iterated rather than the live
			// WeakHashMap.
			if (!level.f_46443_)
				for (NodeTile tile : List.copyOf(loadedNodes.keySet()))
					if (tile.m_58904_() == level && !tile.m_58901_() && tile.station() && tile.anchor.equals(pos)) {
						tile.ensureCore();
						return;
					}
		}
	}

	/**
	 * The station flag is read back by NodeTile.station() through the tile's current block.
	 */
	public static class NodeBlock extends BaseEntityBlock implements IWrenchable {
		public final boolean station;
		public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

		public NodeBlock(boolean station) {
			super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3, 6).m_60955_());
			this.station = station;
			m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
		}

		@Override
		protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
			builder.m_61104_(FACING);
		}

		@Override
		public BlockState m_5573_(BlockPlaceContext context) {
			return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
		}

		@Override
		public RenderShape m_7514_(BlockState state) {
			return RenderShape.MODEL;
		}

		@Override
		public BlockEntity m_142194_(BlockPos pos, BlockState state) {
			// Every node block carries a NodeTile, which the interaction and removal code below
			// expect to find at pos.
			return new NodeTile(pos, state);
		}

		@Override
		public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
			// Non-node tiles pass; the work runs only for a ServerPlayer, while both sides return
			// the m_19078_ result for their side.
			if (level.m_7702_(pos) instanceof NodeTile node) {
				if (player instanceof ServerPlayer serverPlayer) {
					// A wrench on an unconfirmed node starts anchor selection; selectAnchor later
					// reads and clears these two keys.
					if (AllItems.WRENCH.isIn(player.m_21120_(hand)) && !node.confirmed) {
						// Remember this node so the next wrench click on a block picks its anchor
						var data = player.getPersistentData();
						data.m_128356_("OmniverseAirshipAnchorSelection", pos.m_121878_());
						data.m_128359_("OmniverseAirshipAnchorDimension", level.m_46472_().m_135782_().toString());
						serverPlayer.m_5661_(net.minecraft.network.chat.Component.m_237115_("airship.anchor.select_block"), true);
					} else {
						// A wrench on a confirmed node also binds its id to the player; any other
						// item opens the screen with player.m_6144_() as the last argument.
						if (AllItems.WRENCH.isIn(player.m_21120_(hand)) && node.confirmed) {
							player.getPersistentData().m_128362_("OmniverseAirshipBoundNode", node.nodeId);
							serverPlayer.m_5661_(net.minecraft.network.chat.Component.m_237115_("airship.signal.node_selected"), true);
						}
						AirshipNetwork.open(serverPlayer, node, player.m_6144_());
					}
				}
				return InteractionResult.m_19078_(level.f_46443_);
			}
			return InteractionResult.PASS;
		}

		@Override
		public InteractionResult onWrenched(BlockState state, UseOnContext context) {
			// Routes wrench use through the normal click handler, building a hit result from the
			// use context.
			return m_6227_(state, context.m_43725_(), context.m_8083_(), context.m_43723_(), context.m_43724_(), new BlockHitResult(context.m_43720_(), context.m_43719_(), context.m_8083_(), false));
		}

		@Override
		public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
			// Only a confirmed node whose block is replaced by a different block is removed from
			// the manager; state changes within the same block keep it registered.
			if (!state.m_60713_(next.m_60734_()) && level instanceof ServerLevel serverLevel && level.m_7702_(pos) instanceof NodeTile node && node.confirmed)
				AirshipManager.removeNode(serverLevel.m_7654_(), node.nodeId);
			// super runs last so the tile can still be read by the check above.
			super.m_6810_(state, level, pos, next, moving);
		}
	}

	public static class NodeTile extends BlockEntity {
		/**
		 * A random id for each new tile; NBT replaces it on load, and onLoad makes a new one when
		 * the graph entry for it sits elsewhere.
		 */
		public UUID nodeId = UUID.randomUUID();
		public BlockPos anchor;
		public boolean confirmed, assembling;
		public Direction facing;
		public String name = "";
		public double passRadius = 3, departureRadius = 3;
		public DoorControl doorControl = DoorControl.ALL;

		public NodeTile(BlockPos pos, BlockState state) {
			super(AirshipContent.NODE_TILE.get(), pos, state);
			// The default anchor, pos.m_6630_(2), matches the fallback used when a saved tag lacks
			// Anchor.
			anchor = pos.m_6630_(2);
			facing = state.m_61143_(NodeBlock.FACING);
		}

		public boolean station() {
			// Casts the current block, so the tile must sit on a NodeBlock.
			return ((NodeBlock) m_58900_().m_60734_()).station;
		}

		@Override
		public void onLoad() {
			super.onLoad();
			// Registers server tiles and converts a casing already at the anchor.
			if (f_58857_ instanceof ServerLevel) {
				loadedNodes.put(this, true);
				ensureCore();
			}
			// The graph sync below applies only to confirmed tiles on a server.
			if (!(f_58857_ instanceof ServerLevel serverLevel) || !confirmed) return;
			FlightData data = FlightData.get(serverLevel.m_7654_());
			FlightGraph.Node saved = data.graph.node(nodeId);
			if (saved == null) {
				// Re-register unless another node already claims this position
				boolean occupied = data.graph.nodes().stream().anyMatch(existing -> existing.block().equals(f_58858_) && existing.dimension().equals(serverLevel.m_46472_().m_135782_()));
				if (occupied) {
					// Clearing both flags makes the tile unconfirmed again; changed() then saves
					// and syncs that.
					confirmed = assembling = false;
					changed();
				} else {
					data.graph.add(node());
					data.m_77762_();
				}
				return;
			}
			// The saved id belongs to a node elsewhere (e.g. a copied tile): start over with a fresh id
			if (!saved.block().equals(f_58858_) || !saved.dimension().equals(serverLevel.m_46472_().m_135782_())) {
				nodeId = UUID.randomUUID();
				confirmed = assembling = false;
				changed();
				return;
			}
			// A matching graph entry wins over the name and radii read from NBT.
			name = saved.name();
			passRadius = saved.passRadius();
			departureRadius = saved.departureRadius();
		}

		@Override
		public void m_7651_() {
			// Dropping the tile here keeps CasingBlock's scan from reaching removed tiles.
			loadedNodes.remove(this);
			super.m_7651_();
		}

		public FlightGraph.Node node() {
			// Builds a graph node from the current fields; it needs f_58857_ to be set.
			return new FlightGraph.Node(nodeId, f_58857_.m_46472_().m_135782_(), f_58858_, anchor, facing, station(), name, passRadius, departureRadius);
		}

		public boolean assemblyAvailable() {
			// && binds tighter than ||, so assembling alone is enough; otherwise a station needs a
			// loaded anchor holding a core or a casing.
			return assembling || station() && f_58857_ != null && f_58857_.m_46805_(anchor) && (f_58857_.m_8055_(anchor).m_60713_(AirshipContent.CORE.get()) || f_58857_.m_8055_(anchor).m_60713_(AirshipContent.CASING.get()));
		}

		public void ensureCore() {
			// Converts a casing at a loaded station anchor into a core facing this node's facing;
			// any other block is left alone.
			if (f_58857_ instanceof ServerLevel && station() && f_58857_.m_46805_(anchor) && f_58857_.m_8055_(anchor).m_60713_(AirshipContent.CASING.get()))
				f_58857_.m_7731_(anchor, AirshipContent.CORE.get().m_49966_().m_61124_(CoreBlock.f_54117_, facing), 3);
		}

		public void changed() {
			// Marks the tile changed, converts a casing anchor, then sends a block update with
			// unchanged old and new states so clients receive the tile data.
			m_6596_();
			if (f_58857_ != null) {
				ensureCore();
				f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
			}
		}

		@Override
		protected void m_183515_(CompoundTag tag) {
			super.m_183515_(tag);
			tag.m_128362_("NodeId", nodeId);
			tag.m_128356_("Anchor", anchor.m_121878_());
			tag.m_128379_("Confirmed", confirmed);
			tag.m_128379_("Assembling", assembling);
			tag.m_128405_("Facing", facing.m_122411_());
			tag.m_128359_("Name", name);
			tag.m_128347_("PassRadius", passRadius);
			tag.m_128347_("DepartureRadius", departureRadius);
			tag.m_128405_("DoorControl", doorControl.ordinal());
		}

		@Override
		public void m_142466_(CompoundTag tag) {
			super.m_142466_(tag);
			// Without a NodeId key the random id from construction stays.
			if (tag.m_128403_("NodeId")) nodeId = tag.m_128342_("NodeId");
			anchor = tag.m_128441_("Anchor") ? BlockPos.m_122022_(tag.m_128454_("Anchor")) : f_58858_.m_6630_(2);
			confirmed = tag.m_128471_("Confirmed");
			assembling = tag.m_128471_("Assembling");
			facing = Direction.m_122376_(tag.m_128451_("Facing"));
			// A facing that fails the m_122479_ axis check falls back to NORTH.
			if (!facing.m_122434_().m_122479_()) facing = Direction.NORTH;
			name = tag.m_128461_("Name");
			passRadius = radius(tag, "PassRadius", 3);
			departureRadius = radius(tag, "DepartureRadius", 3);
			var controls = DoorControl.values();
			// floorMod keeps any stored int in range: with n values, -1 gives index n-1 and n
			// gives 0; a missing key gives ALL.
			doorControl = tag.m_128441_("DoorControl") ? controls[Math.floorMod(tag.m_128451_("DoorControl"), controls.length)] : DoorControl.ALL;
		}

		// Reads a radius, falling back when missing, non-finite or outside 0..128
		private static double radius(CompoundTag tag, String key, double fallback) {
			double value = tag.m_128441_(key) ? tag.m_128459_(key) : fallback;
			// Example: 200 and NaN both give the fallback 3, while 0 and 128 are kept.
			return Double.isFinite(value) && value >= 0 && value <= 128 ? value : fallback;
		}

		@Override
		public CompoundTag m_5995_() {
			// The update tag is the full saved data, so clients see every field written above.
			return m_187482_();
		}

		public ClientboundBlockEntityDataPacket getUpdatePacket() {
			return ClientboundBlockEntityDataPacket.m_195640_(this);
		}

		@Override
		public Packet m_58483_() {
			return getUpdatePacket();
		}
	}

	/**
	 * Second step of anchor selection, after a wrench click on an unconfirmed node.
	 */
	public static void selectAnchor(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !AllItems.WRENCH.isIn(event.getItemStack())) return;
		var data = player.getPersistentData();
		// Only players with a pending selection are handled.
		if (!data.m_128441_("OmniverseAirshipAnchorSelection")) return;
		// In another dimension the pending selection is dropped and the click goes on as normal.
		if (!player.m_9236_().m_46472_().m_135782_().toString().equals(data.m_128461_("OmniverseAirshipAnchorDimension"))) {
			data.m_128473_("OmniverseAirshipAnchorSelection");
			return;
		}
		BlockPos node = BlockPos.m_122022_(data.m_128454_("OmniverseAirshipAnchorSelection"));
		// Clicking the node itself again keeps the selection pending.
		if (node.equals(event.getPos())) return;
		// Both keys are cleared before validation, so a failed attempt needs a fresh click on the
		// node.
		data.m_128473_("OmniverseAirshipAnchorSelection");
		data.m_128473_("OmniverseAirshipAnchorDimension");
		// Aborts if the node is unloaded, is not a NodeTile, is already confirmed, lies beyond the
		// m_123314_ bound of 257.0 from the clicked block, or fails the m_7966_ check for the
		// player.
		if (!player.m_9236_().m_46805_(node) || !(player.m_9236_().m_7702_(node) instanceof NodeTile tile) || tile.confirmed || !node.m_123314_(event.getPos(), 257.0) || !player.m_9236_().m_7966_(player, node))
			return;
		// The anchor becomes the clicked block itself, taken through m_7949_.
		tile.anchor = event.getPos().m_7949_();
		tile.changed();
		AirshipNetwork.open(player, tile, false);
		// Cancelling with SUCCESS stops the clicked block's own use from running.
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.SUCCESS);
	}
}
