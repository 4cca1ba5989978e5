package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.block.IBE;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.CenteredSideValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Kinetic magnet: while turning and unpowered, it pulls structures built around a magnetic casing
 * along its facing until the casing docks on its front face, where the structure is placed.
 */
public class ArcaneMagnet extends DirectionalKineticBlock implements IBE<ArcaneMagnet.Tile> {
	public ArcaneMagnet() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3).m_60955_());
	}

	@Override
	public boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction face) {
		// Driven from the back; the front face is where casings dock.
		return face == state.m_61143_(FACING).m_122424_();
	}

	@Override
	public Direction.Axis getRotationAxis(BlockState state) {
		// The shaft, and so the rotation axis, runs along the facing.
		return state.m_61143_(FACING).m_122434_();
	}

	@Override
	public Class<Tile> getBlockEntityClass() {
		return Tile.class;
	}

	@Override
	public BlockEntityType<? extends Tile> getBlockEntityType() {
		return ArcaneCreateContent.MAGNET_TILE.get();
	}

	public static class Tile extends KineticBlockEntity {
		private ScrollValueBehaviour range;

		public Tile(BlockPos pos, BlockState state) {
			super(ArcaneCreateContent.MAGNET_TILE.get(), pos, state);
		}

		@Override
		public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
			super.addBehaviours(behaviours);
			// Reach in blocks along the facing. The casing docks at 1, so 2 is the shortest pull.
			range = new ScrollValueBehaviour(Component.m_237115_("omniverse.magnet.range"), this,
					new CenteredSideValueBoxTransform((state, side) -> side.m_122434_() != state.m_61143_(FACING).m_122434_()))
					.between(2, 32);
			// A new magnet starts at a reach of 16 blocks.
			range.value = 16;
			behaviours.add(range);
		}

		private Direction facing() {
			return m_58900_().m_61143_(FACING);
		}

		/** Pulls only on the server, while turning, unpowered and with contraptions enabled. */
		private boolean active() {
			return f_58857_ instanceof ServerLevel && getSpeed() != 0 && ArcaneContraptions.enabled()
					&& !f_58857_.m_276867_(f_58858_);
		}

		@Override
		public void tick() {
			super.tick();
			// Looks along the beam twice a second; the clock is read before active() asks for redstone.
			if (f_58857_ == null || f_58857_.m_46467_() % 10 != 0 || !active())
				return;
			Direction facing = facing();
			int reach = range.getValue();
			BlockPos dock = f_58858_.m_121945_(facing);
			// Structures already inside the beam are asked first, so a faster magnet can take over
			// another's pull. While one of its own is still on the way, nothing new is assembled.
			AABB beam = new AABB(dock).m_82363_(facing.m_122429_() * (reach - 1), facing.m_122430_() * (reach - 1),
					facing.m_122431_() * (reach - 1));
			boolean busy = false;
			for (ArcaneMobileEntity entity : f_58857_.m_45976_(ArcaneMobileEntity.class, beam)) {
				// Entities this magnet controls only mark it busy; any other entity in the beam is
				// pulled by this magnet instead.
				if (f_58858_.equals(entity.controller()))
					busy |= entity.travelling();
				else
					attract(entity);
			}
			if (busy)
				return;
			// The first block in the beam decides: a magnetic casing beyond the dock is assembled
			// with its structure and pulled; anything else, or a docked casing, blocks the beam.
			for (int i = 1; i <= reach; i++) {
				BlockPos pos = f_58858_.m_5484_(facing, i);
				if (!f_58857_.m_46805_(pos))
					return;
				BlockState state = f_58857_.m_8055_(pos);
				if (state.m_60812_(f_58857_, pos).m_83281_())
					continue;
				// i = 1 is the dock itself: a casing already docked there is not pulled again and
				// blocks the beam.
				if (i > 1 && state.m_60713_(ArcaneCreateContent.MAGNETIC_CASING.get()))
					pull(pos);
				return;
			}
		}

		private void pull(BlockPos casing) {
			try {
				// The magnet is excluded from the search, so a structure touching it never takes it
				// along. The casing is the root, so its local position is the origin.
				ArcaneMobileEntity entity = ArcaneMobileEntity.assemble((ServerLevel) f_58857_, casing, false, f_58858_);
				// If the new entity will not accept the pull, for instance because the magnet
				// stopped being active, it is put back at once so no stray contraption is left.
				if (entity != null && !attract(entity, BlockPos.f_121853_))
					entity.disassemble();
			} catch (AssemblyException blocked) {
				// An unmovable structure stays where it is; the next look tries again.
			}
		}

		/** Pulls the entity by the magnetic casing on it that is nearest to this magnet's front. */
		public boolean attract(ArcaneMobileEntity entity) {
			if (entity.getContraption() == null)
				return false;
			// Distances are measured to the centre of the dock block.
			Vec3 front = Vec3.m_82512_(f_58858_.m_121945_(facing()));
			BlockPos nearest = null;
			double distance = Double.MAX_VALUE;
			for (var entry : entity.getContraption().getBlocks().entrySet()) {
				if (!entry.getValue().f_74676_().m_60713_(ArcaneCreateContent.MAGNETIC_CASING.get()))
					continue;
				double d = entity.toGlobalVector(Vec3.m_82512_(entry.getKey()), 1).m_82557_(front);
				if (d < distance) {
					nearest = entry.getKey();
					distance = d;
				}
			}
			// An entity without a magnetic casing is not pulled and gives false.
			return nearest != null && attract(entity, nearest);
		}

		/**
		 * Asks the entity to fly so that its casing at localCasing lands on the block in front of
		 * this magnet, at this magnet's speed, and to be placed there on arrival.
		 */
		public boolean attract(ArcaneMobileEntity entity, BlockPos localCasing) {
			// This is public, so it checks active() itself: an idle or powered magnet never pulls.
			if (!active() || entity.getContraption() == null)
				return false;
			StructureTemplate.StructureBlockInfo casing = entity.getContraption().getBlocks().get(localCasing);
			if (casing == null || !casing.f_74676_().m_60713_(ArcaneCreateContent.MAGNETIC_CASING.get()))
				return false;
			// The entity stands half a block in from its anchor's corner, so a casing at local L
			// docks when the entity is at the dock's bottom centre minus L.
			BlockPos anchor = f_58858_.m_121945_(facing()).m_121996_(localCasing);
			// The speed's sign is dropped, so either rotation direction pulls toward the magnet.
			return entity.requestMagnet(f_58858_, Vec3.m_82539_(anchor), Math.abs(getSpeed()), 0, true, localCasing);
		}
	}
}
