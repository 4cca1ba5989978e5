package dorvovo.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import tc4revival.content.EssentiaTubeBlock;

import dorvovo.RevivalFeatures;

/**
 * Fits a servo onto the face of a convenient tube that the player aims at, when that face has no
 * servo and sits against storage. A disabled feature or a non-tube target gives PASS. Failed
 * permission, aim or face tests give FAIL. Only where f_46443_ is false is the servo set and one
 * item used.
 */
public class EssentiaServoItem extends Item {
    public EssentiaServoItem() { super(new Item.Properties()); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!RevivalFeatures.Group.TUBES.enabled()) return InteractionResult.PASS;
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (player == null || !(level.m_7702_(pos) instanceof ConvenientTubeBlockEntity tube))
            return InteractionResult.PASS;
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, context.m_43719_(), context.m_43722_()))
            return InteractionResult.FAIL;
        int part = EssentiaTubeBlock.tracePart(tube, player);
        // Only tracePart results 0 to 5 map to a Direction. Anything else fails.
        if (part < 0 || part >= 6) return InteractionResult.FAIL;
        Direction side = Direction.m_122376_(part);
        if (tube.servo(side) || !tube.storageFace(side)) return InteractionResult.FAIL;
        if (!level.f_46443_) {
            tube.setServo(side, true);
            // One item is used up unless f_35937_ of the player's abilities is set.
            if (!player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
