/*
 * Stops players from using items that disabled() flags. Each Forge handler checks the stack
 * involved and cancels the event. Right-clicks on air, blocks and entities are covered, as are
 * attacks, break speed and block breaking. The attribute event clears modifiers instead, so a
 * gated stack grants no attribute bonuses. No state is shared, and every event re-evaluates the
 * feature flags live.
 */
package dorvovo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.CastingWandItem;

import dorvovo.compat.AvaritiaCompat;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class FeatureItemGates {
  // True for wands with Avaritia parts while Avaritia is unavailable, and for this mod's items whose feature is off.
  public static boolean disabled(ItemStack stack) {
    if (stack.m_41619_()) return false;
    // A wand is gated when its rod tag is "dorvovo:infinity" or its cap tag is "dorvovo:matrix".
    // The gate applies whenever either the Avaritia compat is absent or the AVARITIA group is off.
    if (stack.m_41720_() instanceof CastingWandItem wand && (wand.rod(stack).tag.equals("dorvovo:infinity") || wand.cap(stack).tag.equals("dorvovo:matrix")) && (!AvaritiaCompat.loaded() || !RevivalFeatures.Group.AVARITIA.enabled())) return true;
    ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    // This check is reached only for non-wands, or for wands the Avaritia rule above did not gate.
    // Unregistered items and other namespaces pass. Items listed in the migrated ownership data
    // also pass and skip the per-item feature check. A dorvovo item is gated only when
    // RevivalFeatures.itemEnabled returns false for its path.
    return id != null && id.m_135827_().equals("dorvovo") && !FeatureOwnership.migratedItem(id.m_135815_()) && !RevivalFeatures.itemEnabled(id.m_135815_());
  }

  @SubscribeEvent public static void useItem(PlayerInteractEvent.RightClickItem event) { if (disabled(event.getItemStack())) event.setCanceled(true); }
  @SubscribeEvent public static void useBlock(PlayerInteractEvent.RightClickBlock event) { if (disabled(event.getItemStack())) event.setCanceled(true); }
  @SubscribeEvent public static void useEntity(PlayerInteractEvent.EntityInteract event) { if (disabled(event.getItemStack())) event.setCanceled(true); }
  /**
   * Attack, break-speed and break events check the stack from m_21205_, not a hand-specific stack.
   */
  @SubscribeEvent public static void attack(AttackEntityEvent event) { if (disabled(event.getEntity().m_21205_())) event.setCanceled(true); }
  @SubscribeEvent public static void mine(PlayerEvent.BreakSpeed event) { if (disabled(event.getEntity().m_21205_())) event.setCanceled(true); }
  @SubscribeEvent public static void breakBlock(BlockEvent.BreakEvent event) { if (disabled(event.getPlayer().m_21205_())) event.setCanceled(true); }
  /**
   * Clearing modifiers does not cancel the event, so the item keeps working for everything except
   * its attribute bonuses.
   */
  @SubscribeEvent public static void attributes(ItemAttributeModifierEvent event) { if (disabled(event.getItemStack())) event.clearModifiers(); }
}
