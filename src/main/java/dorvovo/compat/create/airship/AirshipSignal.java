/*
 * Signal block whose redstone output tells whether an airship route and the station at its far end
 * are free. Using the block binds its Tile to the node UUID stored in the player's data under
 * "OmniverseAirshipBoundNode" and steps through that node's exits. Every 10 game ticks a
 * server-only ticker reads the FlightGraph and writes STATUS, which sets the output strength.
 */
package dorvovo.compat.create.airship;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class AirshipSignal extends BaseEntityBlock {
	// 0 = unbound, 1 = route and destination free, 2 = occupied
	public static final IntegerProperty STATUS = IntegerProperty.m_61631_("status", 0, 2);

	public AirshipSignal() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3));
		// New signals start at status 0 (unbound).
		m_49959_(f_49792_.m_61090_().m_61124_(STATUS, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(STATUS);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new Tile(pos, state);
	}

	@Override
	public boolean m_7899_(BlockState state) {
		return true;
	}

	@Override
	public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		// Outputs 0 only while status is 1 and 15 when unbound or occupied, so an unbound signal
		// reads the same as a blocked one.
		return state.m_61143_(STATUS) == 1 ? 0 : 15;
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
		BlockEntityType<T> type) {
		// No ticker on the f_46443_ side; Tile.tick casts the level to ServerLevel, so it must
		// only ever run on the server.
		return level.f_46443_ ? null
			: m_152132_(type, AirshipContent.SIGNAL_TILE.get(),
				(tickLevel, tickPos, tickState, entity) -> Tile.tick(tickLevel, tickPos, tickState, (Tile) entity));
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
		InteractionHand hand, BlockHitResult hit) {
		// Binding needs the stored node to exist in the graph, to share this block's dimension and
		// to lie within an m_123333_ distance of 32 from the block.
		if (level instanceof ServerLevel serverLevel && level.m_7702_(pos) instanceof Tile tile) {
			var data = FlightData.get(serverLevel.m_7654_());
			CompoundTag tag = player.getPersistentData();
			if (tag.m_128403_("OmniverseAirshipBoundNode")) {
				var node = data.graph.node(tag.m_128342_("OmniverseAirshipBoundNode"));
				if (node == null || !node.dimension().equals(level.m_46472_().m_135782_())
					|| node.block().m_123333_(pos) > 32) {
					player.m_5661_(Component.m_237115_("airship.error.signal_range"), true);
				} else {
					var exits = data.graph.exits(node.id(), null);
					if (!exits.isEmpty()) {
						// Finds the current route among the exits. If it is absent, as on a first
						// binding or after the exits change, index stays -1 and the first exit is
						// chosen. With 3 exits and the route at index 2, (2+1)%3 wraps back to
						// exit 0.
						int index = -1;
						for (int i = 0; i < exits.size(); i++)
							if (exits.get(i).id().equals(tile.route))
								index = i;
						tile.node = node.id();
						tile.route = exits.get((index + 1) % exits.size()).id();
						tile.m_6596_();
						player.m_5661_(Component.m_237110_("airship.signal.bound", node.name(),
							exits.get((index + 1) % exits.size()).sequence()), true);
					} else {
						player.m_5661_(Component.m_237115_("airship.error.no_exit"), true);
					}
				}
			} else {
				player.m_5661_(Component.m_237115_("airship.signal.select_node"), true);
			}
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}

	public static final class Tile extends BlockEntity {
		/**
		 * The bound node and its selected exit route are null until the first binding, and each is
		 * written to NBT only when set.
		 */
		UUID node;
		UUID route;

		public Tile(BlockPos pos, BlockState state) {
			super(AirshipContent.SIGNAL_TILE.get(), pos, state);
		}

		@Override
		protected void m_183515_(CompoundTag tag) {
			super.m_183515_(tag);
			if (node != null)
				tag.m_128362_("Node", node);
			if (route != null)
				tag.m_128362_("Route", route);
		}

		@Override
		public void m_142466_(CompoundTag tag) {
			super.m_142466_(tag);
			node = tag.m_128403_("Node") ? tag.m_128342_("Node") : null;
			route = tag.m_128403_("Route") ? tag.m_128342_("Route") : null;
		}

		static void tick(Level level, BlockPos pos, BlockState state, Tile tile) {
			// Status is refreshed only on game times divisible by 10.
			if (level.m_46467_() % 10 != 0)
				return;
			var graph = FlightData.get(((ServerLevel) level).m_7654_()).graph;
			int status = 0;
			var route = graph.route(tile.route);
			// Status stays 0 when the route or the node is gone. Otherwise it is 1 when neither
			// the route nor the station at its other end has an owner, and 2 when either one has.
			if (route != null && graph.node(tile.node) != null) {
				var dest = graph.node(route.other(tile.node));
				status = graph.routeOwner(tile.route) == null && graph.stationOwner(dest.id()) == null ? 1 : 2;
			}
			// The state is written only when the status changes, followed by m_46672_ for the
			// block, so that neighbours pick up the new output.
			if (state.m_61143_(STATUS) != status) {
				level.m_7731_(pos, state.m_61124_(STATUS, status), 3);
				level.m_46672_(pos, state.m_60734_());
			}
		}
	}
}
