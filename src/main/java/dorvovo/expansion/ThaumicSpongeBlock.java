/*
 * Places a sponge that clears flux gas and flux goo from the 7×7×7 cube around it and becomes a
 * wet sponge if anything was cleared.
 */
package dorvovo.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.FluxGasBlock;
import tc4revival.content.FluxGooBlock;

import dorvovo.RevivalFeatures;

public final class ThaumicSpongeBlock extends Block {
	public ThaumicSpongeBlock() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50056_));
	}

	// On placement, clears flux gas and goo within three blocks and turns wet if any was removed.
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState previous, boolean moving) {
		// The clearing is skipped on the client, when the sponge replaces a block of its own kind,
		// and when the restoration feature group is disabled.
		if (level.f_46443_ || previous.m_60713_(this) || !RevivalFeatures.Group.RESTORATION.enabled()) return;
		int removed = 0;
		for (BlockPos at : BlockPos.m_121940_(pos.m_7918_(-3, -3, -3), pos.m_7918_(3, 3, 3))) {
			// Positions outside the build height or in unloaded chunks are skipped, so nearby flux
			// there is left in place.
			if (level.m_151570_(at) || !level.m_46805_(at)) continue;
			Block block = level.m_8055_(at).m_60734_();
			// Only replacements that succeed add to the count.
			if ((block instanceof FluxGasBlock || block instanceof FluxGooBlock) && level.m_46597_(at, Blocks.f_50016_.m_49966_())) removed++;
		}
		if (removed > 0) {
			// The sponge replaces itself with a wet sponge only if at least one block was cleared,
			// so a placement that clears nothing leaves it dry.
			level.m_46597_(pos, RestoredContent.WET_SPONGE.get().m_49966_());
			level.m_5594_(null, pos, SoundEvents.f_11917_, SoundSource.BLOCKS, 1, 1);
		}
	}
}
