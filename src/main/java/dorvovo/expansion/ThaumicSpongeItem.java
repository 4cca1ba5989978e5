/*
 * Handles using a sponge item on a crucible: it empties the crucible, consumes one sponge and
 * gives back a wet sponge. Any other target, or a disabled restoration feature group, falls back
 * to ordinary block placement.
 */
package dorvovo.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import tc4revival.content.CrucibleBlockEntity;

import dorvovo.RevivalFeatures;

public final class ThaumicSpongeItem extends BlockItem {
	public ThaumicSpongeItem(Block block) {
		super(block, new Item.Properties());
	}

	// Used on a crucible, soaks up its contents and becomes a wet sponge.
	@Override public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		Player player = context.m_43723_();
		if (!RevivalFeatures.Group.RESTORATION.enabled() || !(level.m_7702_(pos) instanceof CrucibleBlockEntity crucible))
			return super.m_6225_(context);
		// Returns FAIL when there is no player, or when either m_7966_ or m_36204_ rejects the
		// player at this position.
		if (player == null || !level.m_7966_(player, pos) || !player.m_36204_(pos, context.m_43719_(), context.m_43722_()))
			return InteractionResult.FAIL;
		// A crucible holding no water and no aspects gives PASS, so no sponge is used up.
		if (crucible.contents().water() == 0 && crucible.contents().aspects().isEmpty()) return InteractionResult.PASS;
		// All changes happen on the server only.
		if (!level.f_46443_) {
			crucible.contents().empty();
			crucible.synchronize();
			level.m_7696_(pos, level.m_8055_(pos).m_60734_(), 2, 5);
			ItemStack held = context.m_43722_();
			// The held stack is shrunk first, so m_41619_ shows whether the last sponge was used.
			// In that case the wet sponge goes straight into the hand.
			held.m_41774_(1);
			ItemStack wet = new ItemStack(RestoredContent.WET_SPONGE_ITEM.get());
			if (held.m_41619_()) player.m_21008_(context.m_43724_(), wet);
			else if (!player.m_150109_().m_36054_(wet)) player.m_36176_(wet, false);
			level.m_5594_(null, pos, SoundEvents.f_11917_, SoundSource.BLOCKS, 1, 1);
		}
		// Both sides report the same outcome: m_19078_ is passed the client flag.
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
