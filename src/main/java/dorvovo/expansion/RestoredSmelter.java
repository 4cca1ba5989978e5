/*
 * Provides an alchemy furnace block entity with two variants, chosen once from the block state: a
 * void smelter and an ordinary one. The variant sets the capacity, the smelting speed, how often
 * essentia can be exported, and whether smelting loses essentia. Ticking does nothing unless the
 * restoration feature group is enabled. A burning void smelter may also zap a nearby player. The
 * nested Device block creates this entity and supplies its ticker.
 */
package dorvovo.expansion;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.AlchemyFurnaceBlock;
import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.network.FocusEffectPacket;

import dorvovo.RevivalFeatures;

public class RestoredSmelter extends AlchemyFurnaceBlockEntity {
	private final boolean voidMetal;

	public RestoredSmelter(BlockPos pos, BlockState state) {
		super((BlockEntityType) RestoredContent.SMELTER_ENTITY.get(), pos, state);
		// The variant is fixed when the entity is built, so changing the block state later does
		// not change it.
		voidMetal = state.m_60713_(RestoredContent.VOID_SMELTER.get());
	}

	public int capacity() {
		return voidMetal ? 400 : 200;
	}

	protected double smeltingSpeed() {
		return voidMetal ? 2 : 4;
	}

	@Override public int exportInterval() {
		// With a base interval of 10, a void smelter exports every 5 ticks and an ordinary one
		// every 2; Math.max keeps the interval at least 1 for small bases.
		return Math.max(1, super.exportInterval() / (voidMetal ? 2 : 4));
	}

	public int alembicLimit() {
		return 10;
	}

	// Thaumium smelters lose about a tenth of the essentia; the fraction is kept by chance.
	protected AspectAmounts smeltedYield(AspectAmounts input) {
		if (voidMetal) return input;
		AspectAmounts output = new AspectAmounts();
		for (Aspect aspect : input.aspects()) {
			int n = input.amount(aspect);
			// With 7 essentia, 6.3 is kept: 6 for certain, plus 1 more with a 0.3 chance. With 1
			// essentia, whole is 0 and the single unit survives with a 0.9 chance.
			int whole = (int)(n * .9);
			int extra = f_58857_.f_46441_.m_188501_() < n * .9 - whole ? 1 : 0;
			// Aspects that round down to zero are left out of the yield.
			if (whole + extra > 0) output.add(aspect, whole + extra);
		}
		return output;
	}

	@Override public void tick() {
		if (!RevivalFeatures.Group.RESTORATION.enabled()) return;
		super.tick();
		// A zap needs a void smelter that is burning, a positive data slot 0 and a server level;
		// it is then tried once every 20 game ticks with a 1-in-20 chance, so on average once per
		// 400 ticks.
		if (voidMetal && burning() && data.m_6413_(0) > 0 && f_58857_ instanceof ServerLevel server && f_58857_.m_46467_() % 20 == 0 && f_58857_.f_46441_.m_188503_(20) == 0) {
			List<ServerPlayer> targets = f_58857_.m_6443_(ServerPlayer.class, new AABB(f_58858_).m_82400_(8),
				player -> !player.m_5833_() && !player.m_150110_().f_35937_);
			if (!targets.isEmpty()) {
				ServerPlayer target = targets.get(f_58857_.f_46441_.m_188503_(targets.size()));
				FocusEffectPacket.nodeZap(server, Vec3.m_82512_(f_58858_), target.m_146892_());
				// Picks one candidate at random; the amount passed to m_6469_ is 4 to 7, since
				// m_188503_(4) yields 0 to 3.
				target.m_6469_(f_58857_.m_269111_().m_269425_(), 4 + f_58857_.f_46441_.m_188503_(4));
			}
		}
	}

	public Component m_5446_() {
		return Component.m_237115_(m_58900_().m_60734_().m_7705_());
	}

	public static class Device extends AlchemyFurnaceBlock {
		public BlockEntity m_142194_(BlockPos pos, BlockState state) {
			return new RestoredSmelter(pos, state);
		}
		public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
			// No ticker is returned when f_46443_ is set; otherwise one is returned only for the
			// smelter entity type.
			return level.f_46443_ ? null : m_152132_(type, (BlockEntityType) RestoredContent.SMELTER_ENTITY.get(), (world, pos, blockState, entity) -> ((RestoredSmelter)entity).tick());
		}
	}
}
