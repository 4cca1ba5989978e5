/*
 * A wand focus that moves a contraption. Casting opens a RelocationSessions entry and puts the
 * hand into continuous use. Each use tick charges that session, and the use ends as soon as
 * charging fails. Letting go hands the session back to RelocationSessions, either at once or after
 * a release packet. Upgrades pick the selection box size and turn on the architect and physics
 * modes.
 */
package dorvovo.compat.create;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.FocusUpgrade;

import thaumcraft.api.wands.ItemFocusBasic;

public class RelocationFocusItem extends ItemFocusBasic {
    @Override public int color(ItemStack focus) { return 0x9266CF; }
    @Override public String sortingPrefix() { return "RELOCATION"; }

    @Override
    public String ornamentTexture() { return "dorvovo:item/focus_relocation_orn"; }

    /**
     * Charges two each of aer, terra and ordo, and costPerTick makes this a charge for every tick
     * of use, not a one-off charge per cast.
     */
    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        return Map.of(TCAspects.catalog().require("aer"), 2, TCAspects.catalog().require("terra"), 2,
                TCAspects.catalog().require("ordo"), 2);
    }

    @Override
    public boolean costPerTick(ItemStack focus) { return true; }

    /**
     * Rank 1 on a focus without architect offers frugal or architect. Once architect is present,
     * every rank offers frugal or enlarge. Any other rank without architect offers only frugal.
     */
    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        return rank == 1 && upgradeLevel(focus, FocusUpgrade.ARCHITECT.id) == 0 ? List.of(FocusUpgrade.FRUGAL, FocusUpgrade.ARCHITECT) :
                upgradeLevel(focus, FocusUpgrade.ARCHITECT.id) > 0 ? List.of(FocusUpgrade.FRUGAL, FocusUpgrade.ENLARGE) : List.of(FocusUpgrade.FRUGAL);
    }

    /**
     * Each enlarge level adds 8 to a base of 8, so level 2 gives 24. The stack must hold a
     * RelocationFocusItem, because the cast is unchecked.
     */
    public static int boxSize(ItemStack focus) { return 8 + 8 * ((RelocationFocusItem) focus.m_41720_()).upgradeLevel(focus, FocusUpgrade.ENLARGE.id); }
    /**
     * Unlike boxSize, this returns false for a stack holding any other item.
     */
    public static boolean architect(ItemStack focus) {
        return focus.m_41720_() instanceof RelocationFocusItem item && item.upgradeLevel(focus, FocusUpgrade.ARCHITECT.id) > 0;
    }
    public static boolean physics(ItemStack focus) {
        return focus.m_41720_() instanceof RelocationFocusItem item && item.upgradeLevel(focus, FocusUpgrade.require("dorvovo:relocation_physics").id) > 0;
    }
    @Override public boolean swing(ItemStack wand, LivingEntity entity) { return true; }
    @Override public boolean startBreak(ItemStack wand, BlockPos pos, Player player) { return true; }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // When ArcaneContraptions is off, the cast returns before any session or item use starts.
        if (!ArcaneContraptions.enabled()) return InteractionResultHolder.m_19100_(wand);
        // A session only begins when level.f_46443_ is false. If begin refuses, the hand never
        // enters use.
        if (!level.f_46443_ && !RelocationSessions.begin(player, hand, wand)) return InteractionResultHolder.m_19100_(wand);
        player.m_6672_(hand); return InteractionResultHolder.m_19096_(wand);
    }

    @Override
    public void usingTick(ItemStack wand, Player player, int remaining) {
        if (!player.m_9236_().f_46443_ && !RelocationSessions.charge(player, wand)) player.m_5810_();
    }

    @Override
    public void release(ItemStack wand, Level level, Player player, int remaining) {
        if (level.f_46443_) return;
        // A FakePlayer has no client to send a release packet, so its session is released
        // directly.
        if (player instanceof FakePlayer) RelocationSessions.releaseByPlayer(player);
        else RelocationSessions.awaitReleasePacket(player);
    }
}
