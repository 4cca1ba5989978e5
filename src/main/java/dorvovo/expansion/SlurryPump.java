/*
 * Defines a pump block that must sit beside an EssentiaSmelter, with FACING pointing at it, and
 * that breaks when that neighbour stops being a smelter. Its block entity ticks only on the
 * server. Once per export interval of the smelter, it moves one unit of smelted essentia into the
 * first alembic of the column above that accepts it. The smelter's exportInterval, alembicLimit,
 * smeltedAspects and extractSmelted set the timing, the reach and the source of that transfer.
 */
package dorvovo.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.AlembicBlockEntity;

import thaumcraft.api.aspects.EssentiaSmelter;

import dorvovo.RevivalFeatures;

public class SlurryPump extends BaseEntityBlock {
	/**
	 * FACING points from the pump towards the smelter it draws from.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

	public SlurryPump() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(2).m_60955_());
		m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH));
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(new Property[]{FACING});
	}

	// Only placeable on the side of a smelter, facing it.
	public BlockState m_5573_(BlockPlaceContext context) {
		Direction face = context.m_43719_();
		// A face whose axis fails m_122479_ refuses placement by returning null.
		if (!face.m_122434_().m_122479_()) return null;
		// FACING is the opposite of the clicked face. Clicking the east face of a smelter places
		// the pump east of it facing west, so moving one step along FACING reaches the smelter.
		BlockState state = m_49966_().m_61124_(FACING, face.m_122424_());
		return m_7898_(state, context.m_43725_(), context.m_8083_()) ? state : null;
	}

	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		return level.m_7702_(pos.m_121945_(state.m_61143_(FACING))) instanceof EssentiaSmelter;
	}

	@Override public BlockState m_7417_(BlockState state, Direction side, BlockState other, LevelAccessor level, BlockPos pos, BlockPos otherPos) {
		// Only a change on the facing side is checked; if that neighbour is no longer a smelter,
		// the pump turns into the default state of Blocks.f_50016_.
		return side == state.m_61143_(FACING) && !m_7898_(state, level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, side, other, level, pos, otherPos);
	}

	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The shape is inset two pixels on each horizontal side and spans the full height.
		return m_49796_(2, 0, 2, 14, 16, 14);
	}

	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new Tile(pos, state);
	}

	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		return level.f_46443_ ? null : m_152132_(type, (BlockEntityType) RestoredContent.PUMP_ENTITY.get(), (world, pos, blockState, entity) -> ((Tile)entity).tick());
	}

	public static class Tile extends BlockEntity {
		public Tile(BlockPos pos, BlockState state) {
			super(RestoredContent.PUMP_ENTITY.get(), pos, state);
		}

		// Moves one essentia per export interval into the first alembic of the stack above that accepts it.
		public void tick() {
			if (f_58857_ == null || !RevivalFeatures.Group.RESTORATION.enabled()) return;
			BlockPos sourcePos = f_58858_.m_121945_(m_58900_().m_61143_(FACING));
			// Nothing runs when the smelter chunk is not loaded or the neighbour is not a smelter.
			// Otherwise the game time must be a multiple of the export interval; for an interval
			// of 5, transfers happen at times 0, 5, 10 and so on.
			if (!f_58857_.m_46805_(sourcePos) || !(f_58857_.m_7702_(sourcePos) instanceof EssentiaSmelter smelter) ||
				f_58857_.m_46467_() % Math.max(1, smelter.exportInterval()) != 0) return;
			// Scans upwards from height 1 up to alembicLimit positions above the pump.
			for (int height = 1; height <= smelter.alembicLimit(); height++) {
				BlockPos pos = f_58858_.m_6630_(height);
				// The first position that is unloaded or holds no alembic ends the scan, so only
				// an unbroken column of alembics is served.
				if (!f_58857_.m_46805_(pos) || !(f_58857_.m_7702_(pos) instanceof AlembicBlockEntity alembic)) return;
				AspectAmounts available = smelter.smeltedAspects();
				// The aspect is the alembic's current contents, or else its filter; an empty
				// alembic with no filter takes the first aspect, in alphabetical order, that the
				// smelter has a positive amount of.
				Aspect aspect = alembic.amount() > 0 ? alembic.aspect() : alembic.filter();
				if (aspect == null) aspect = available.alphabetical().stream().filter(a -> available.amount(a) > 0).findFirst().orElse(null);
				// A simulated extraction of one unit comes first, and the alembic must then accept
				// that unit completely. If either step fails, the scan moves on to the next
				// alembic higher up.
				if (aspect != null && alembic.amount() < alembic.capacity() &&
					smelter.extractSmelted(aspect, 1, true) == 1 &&
					alembic.addToContainer(aspect, 1) == 0) {
					// Only after the alembic has taken the unit is it really removed from the
					// smelter.
					smelter.extractSmelted(aspect, 1, false);
					// Returning here limits each interval to one unit.
					return;
				}
			}
		}
	}
}
