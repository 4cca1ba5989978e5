/*
 * Pedestal block whose two constructor flags pick its behaviour; anything they do not handle falls
 * through to the parent pedestal. Core blocks create an AlignmentCoreEntity, tick it on the server
 * only, open its screen on use, and skip neighbour updates while it runs. Stacking blocks move a
 * whole held stack into an empty pedestal. Any block whose entity is an altar refunds it when
 * replaced by a different block.
 */
package dorvovo.alignment;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.ArcanePedestalBlock;
import tc4revival.content.CastingWandItem;

/** Infusion pedestal variant with a sign. Stacking variants accept whole stacks; the core variant
 *  hosts the alignment altar and opens its screen. */
public class AlignmentPedestalBlock extends ArcanePedestalBlock {
    public final int sign; public final boolean stacking, core;
    public AlignmentPedestalBlock(int sign, boolean stacking, boolean core){this.sign=sign;this.stacking=stacking;this.core=core;}
    @Override public BlockEntity m_142194_(BlockPos p, BlockState s){return core?new AlignmentCoreEntity(p,s):new AlignmentPedestalEntity(p,s);}
    @Override public InteractionResult m_6227_(BlockState s, Level l, BlockPos pos, Player pl, InteractionHand h, BlockHitResult hit){
        // A casting wand returns PASS so this block does not consume the interaction. The screen
        // opens when the altar is running, or when the player is not sneaking and either holds
        // nothing or the altar's m_7983_ is false. It opens only for a server player who passes
        // the m_7966_ check. In other cases control falls through to the checks below.
        if(core&&l.m_7702_(pos) instanceof AlignmentCoreEntity altar){if(pl.m_21120_(h).m_41720_() instanceof CastingWandItem)return InteractionResult.PASS;if(altar.running()||(!pl.m_6144_()&&(pl.m_21120_(h).m_41619_()||!altar.m_7983_()))){if(pl instanceof ServerPlayer sp&&l.m_7966_(pl,pos)) NetworkHooks.openScreen(sp,altar,pos); return InteractionResult.m_19078_(l.f_46443_);}}
        // The amount split from the hand is min(capacity, held count). With capacity 64, holding
        // 20 moves all 20, and holding 100 moves 64 and leaves 36. The split happens only on the
        // server, and then m_6596_ is called on the player's inventory.
        if(stacking&&l.m_7702_(pos) instanceof AlignmentPedestalEntity ped&&ped.m_7983_()&&!pl.m_21120_(h).m_41619_()){if(!l.m_7966_(pl,pos))return InteractionResult.FAIL;if(!l.f_46443_){ped.m_6836_(0,pl.m_21120_(h).m_41620_(Math.min(ped.m_6893_(),pl.m_21120_(h).m_41613_())));pl.m_150109_().m_6596_();}return InteractionResult.m_19078_(l.f_46443_);}
        return super.m_6227_(s,l,pos,pl,h,hit);
    }
    /**
     * Refunds only when the new state is a different block, so a state change within this block
     * does not refund. It runs before super, while the altar entity can still be found at the
     * position.
     */
    @Override public void m_6810_(BlockState s, Level l, BlockPos p, BlockState n, boolean m){if(!n.m_60713_(this)&&!l.f_46443_&&l.m_7702_(p) instanceof AlignmentCoreEntity altar)altar.refund();super.m_6810_(s,l,p,n,m);}
    /**
     * While a core altar is running, the parent's neighbour-change handling is skipped entirely.
     */
    @Override public void m_6861_(BlockState s, Level l, BlockPos p, Block b, BlockPos f, boolean m){if(core&&l.m_7702_(p) instanceof AlignmentCoreEntity altar&&altar.running())return;super.m_6861_(s,l,p,b,f,m);}
    /**
     * Non-core blocks and the client get no ticker. On the server, m_152132_ pairs the requested
     * type with CORE_ENTITY before calling tick.
     */
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level l,BlockState s,BlockEntityType<T> t){return core&&!l.f_46443_?m_152132_(t,AlignmentContent.CORE_ENTITY.get(),(level,pos,state,entity)->entity.tick()):null;}
}
