/*
 * A wand focus that runs Create kinetics through a power focus session at an RPM stored on the
 * focus. cast starts the session on the server. For foci without the architect upgrade, it also
 * keeps the wand in use, so usingTick holds the session each tick and release ends it. The static
 * helpers read the RPM and the program size from the focus stack and its upgrades. The upgrade
 * menu offers architect at rank 3 and enlarge above it.
 */
package dorvovo.compat.create;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.FocusUpgrade;

import thaumcraft.api.wands.ItemFocusBasic;

/** Wand focus that drives Create kinetics through a power focus session at a stored RPM. */
public class KineticFocusItem extends ItemFocusBasic {

  public static int rpm(ItemStack focus) {
    // Without the tag the focus runs at 128.
    if (!focus.m_41782_() || !focus.m_41783_().m_128441_("KineticRPM")) return 128;
    int amount = focus.m_41783_().m_128451_("KineticRPM");
    // Keeps the sign but clamps the size to 1..256: -300 becomes -256 and 0 becomes 1.
    return (amount < 0 ? -1 : 1) * Mth.m_14045_(Math.abs(amount), 1, 256);
  }

  public static boolean programmed(ItemStack focus) {
    return focus.m_41720_() instanceof KineticFocusItem item
        && item.upgradeLevel(focus, FocusUpgrade.ARCHITECT.id) > 0;
  }

  public static int programSize(ItemStack focus) {
    // A base of 5, plus 3 per enlarge level counted up to 2, gives 5, 8 or 11. Unprogrammed foci
    // always get 5.
    return 5 + (programmed(focus)
        ? 3 * Math.min(2, ((KineticFocusItem) focus.m_41720_())
          .upgradeLevel(focus, FocusUpgrade.ENLARGE.id)) : 0);
  }

  @Override public int color(ItemStack focus) { return 0xCB973E; }
  @Override public Map<Aspect, Integer> costs(ItemStack focus) {
    return Map.of(TCAspects.catalog().require("aer"), 2, TCAspects.catalog().require("ignis"), 2,
        TCAspects.catalog().require("ordo"), 2);
  }
  /**
   * The three-aspect cost above is charged per tick while channeling, not once per cast.
   */
  @Override public boolean costPerTick(ItemStack focus) { return true; }
  @Override public String sortingPrefix() { return "KINETIC"; }
  @Override public String ornamentTexture() { return "dorvovo:item/focus_kinetic_orn"; }
  @Override public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
    // Architect is only offered at rank 3 and only while it is not yet taken.
    if (rank == 3 && !programmed(focus))
      return List.of(FocusUpgrade.POTENCY, FocusUpgrade.FRUGAL, FocusUpgrade.ARCHITECT);
    // Enlarge is offered past rank 3 only after architect, and only until it reaches level 2,
    // which matches the cap in programSize.
    if (rank > 3 && programmed(focus) && upgradeLevel(focus, FocusUpgrade.ENLARGE.id) < 2)
      return List.of(FocusUpgrade.POTENCY, FocusUpgrade.FRUGAL, FocusUpgrade.ENLARGE);
    return List.of(FocusUpgrade.POTENCY, FocusUpgrade.FRUGAL);
  }

  @Override
  public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player,
      InteractionHand hand, BlockHitResult hit) {
    if (!ArcaneContraptions.enabled()) return InteractionResultHolder.m_19100_(wand);
    ItemStack focus = attached(wand);
    // The client only mirrors the use start so that holding the button works there too. The
    // session itself is created on the server.
    if (level.f_46443_) {
      if (!programmed(focus)) player.m_6672_(hand);
      return InteractionResultHolder.m_19096_(wand);
    }
    // A failed start gives the same result as the disabled case above.
    if (!PowerFocusSessions.begin(player, hand, wand, hit))
      return InteractionResultHolder.m_19100_(wand);
    // Unprogrammed foci keep channeling while the use button is held.
    if (!programmed(focus)) player.m_6672_(hand);
    return InteractionResultHolder.m_19096_(wand);
  }

  @Override
  public void usingTick(ItemStack wand, Player player, int count) {
    // Runs on the server only. Once hold reports that the session cannot continue, m_5810_ is
    // called on the player.
    if (!player.m_9236_().f_46443_ && !PowerFocusSessions.hold(player, wand))
      player.m_5810_();
  }

  @Override
  public void release(ItemStack wand, Level level, Player player, int code) {
    if (!level.f_46443_) PowerFocusSessions.release(player);
  }

  @Override
  public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
    super.m_7373_(stack, level, lines, flag);
    // Shows the clamped value from rpm, so a missing tag shows as 128.
    lines.add(Component.m_237110_("dorvovo.focus.rpm", rpm(stack)));
  }

}
