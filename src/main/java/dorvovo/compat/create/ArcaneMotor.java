/*
 * Kinetic generator that turns vis drained each tick into rotation: aer sets the speed, while
 * ignis and ordo set the stress capacity. The tile drains up to 8 of each aspect per tick, drawing
 * ordo only when some ignis came through. It refreshes the generated rotation only when the
 * drained amounts or the network speed change. stress and rpm convert those amounts into Create's
 * units, and capacity is divided by rpm, so total stress depends only on ignis and ordo.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllShapes;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.TCAspects;
import tc4revival.content.VisNetwork;

public class ArcaneMotor extends DirectionalKineticBlock implements IBE<ArcaneMotor.Tile> {
	public ArcaneMotor() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3).m_60955_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return AllShapes.MOTOR_BLOCK.get(state.m_61143_(FACING));
	}

	@Override
	public boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction face) {
		// The shaft connects only on the facing side.
		return face == state.m_61143_(FACING);
	}

	@Override
	public Direction.Axis getRotationAxis(BlockState state) {
		return state.m_61143_(FACING).m_122434_();
	}

	@Override
	public Class<Tile> getBlockEntityClass() {
		return Tile.class;
	}

	@Override
	public BlockEntityType<? extends Tile> getBlockEntityType() {
		return ArcaneCreateContent.MOTOR_TILE.get();
	}

	public static class Tile extends GeneratingKineticBlockEntity {
		/**
		 * Amounts drained on the last server tick, each 0..8.
		 */
		private int fire, order, air;

		public Tile(BlockPos pos, BlockState state) {
			super(ArcaneCreateContent.MOTOR_TILE.get(), pos, state);
		}

		@Override
		public void initialize() {
			super.initialize();
			// Rotation is set up only on the server.
			if (!f_58857_.f_46443_)
				this.updateGeneratedRotation();
		}

		@Override
		public float getGeneratedSpeed() {
			// Turns at zero speed while contraptions are disabled.
			return ArcaneContraptions.enabled()
					? convertToDirection(rpm(air), m_58900_().m_61143_(DirectionalKineticBlock.FACING)) : 0;
		}

		@Override
		public float calculateAddedStressCapacity() {
			// Capacity per RPM: 8 ignis, 0 ordo and 0 aer give 8192 / 16 = 512.
			this.lastCapacityProvided = (float) (stress(fire, order) / rpm(air));
			return this.lastCapacityProvided;
		}

		@Override
		public float calculateStressApplied() {
			// Generates only and never consumes stress.
			return 0;
		}

		@Override
		public void tick() {
			super.tick();
			if (f_58857_ == null || f_58857_.f_46443_)
				return;
			int igni = 0, ord = 0, aer = 0;
			if (ArcaneContraptions.enabled()) {
				igni = VisNetwork.drain(f_58857_, f_58858_, TCAspects.catalog().require("ignis"), 8);
				if (igni > 0)
					ord = VisNetwork.drain(f_58857_, f_58858_, TCAspects.catalog().require("ordo"), 8);
				aer = VisNetwork.drain(f_58857_, f_58858_, TCAspects.catalog().require("aer"), 8);
			}
			// Comparing generated speed with the network speed also re-applies rotation when
			// enabled() toggles, even if the drained amounts did not change.
			if (igni != fire || ord != order || aer != air || getGeneratedSpeed() != getSpeed()) {
				fire = igni;
				order = ord;
				air = aer;
				updateGeneratedRotation();
				m_6596_();
			}
		}

		@Override
		public void write(CompoundTag tag, boolean clientPacket) {
			super.write(tag, clientPacket);
			tag.m_128405_("FireCV", fire);
			tag.m_128405_("OrderCV", order);
			tag.m_128405_("AirCV", air);
		}

		@Override
		protected void read(CompoundTag tag, boolean clientPacket) {
			super.read(tag, clientPacket);
			// Clamped to the 0..8 drain range.
			fire = Math.max(0, Math.min(8, tag.m_128451_("FireCV")));
			order = Math.max(0, Math.min(8, tag.m_128451_("OrderCV")));
			air = Math.max(0, Math.min(8, tag.m_128451_("AirCV")));
		}
	}

	public static double stress(int fire, int order) {
		// No ignis gives a floor of 256; otherwise 1024 per ignis (up to 8), scaled by 1 plus 0.25
		// per ordo, so 4 ignis and 4 ordo give 4096 × 2 = 8192.
		return fire <= 0 ? 256 : Math.min(8, fire) * 1024.0 * (1 + Math.max(0, Math.min(8, order)) * .25);
	}

	public static int rpm(int air) {
		// Division binds tighter than the shift, so this is 16 shifted by air/2: air 0 or 1 gives
		// 16, air 4 gives 64, and air 8 gives 256.
		return 16 << Math.max(0, Math.min(8, air)) / 2;
	}
}
