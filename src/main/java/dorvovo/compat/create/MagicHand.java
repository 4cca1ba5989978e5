/*
 * A reach-granting Extendo Grip subtype. On each living tick, a player holding this item adds 0.5
 * block reach per hand through one attribute modifier with a fixed UUID. The modifier is swapped
 * only when the needed amount changes. Because matches also checks the feature switch, turning it
 * off removes the bonus on the next tick.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.equipment.extendoGrip.ExtendoGripItem;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingEvent;

import tc4revival.content.RepairableItem;

/** Extendo Grip variant: each hand holding one adds half a block of reach. */
public class MagicHand extends ExtendoGripItem implements RepairableItem {
  /**
   * The fixed UUID lets each tick find and replace this mod's own modifier instead of stacking new
   * ones.
   */
  private static final UUID BONUS = UUID.fromString("d0dce6d3-fd4a-44bc-a904-dc555c6609e7");

  public MagicHand() { super(new Item.Properties()); }

  @Override
  public int m_6473_() { return 15; }

  @Override
  public boolean m_8120_(ItemStack stack) { return stack.m_41613_() == 1; }

  public static boolean matches(ItemStack stack) {
    return ArcaneContraptions.enabled() && stack.m_41720_() instanceof MagicHand;
  }

  public static void tick(LivingEvent.LivingTickEvent event) {
    if (!(event.getEntity() instanceof Player)) return;
    AttributeInstance reach = event.getEntity().m_21051_(ForgeMod.BLOCK_REACH.get());
    if (reach == null) return;
    // Counts 0, 1 or 2 hands, so the amount is 0, 0.5 or 1.0.
    int hands = (matches(event.getEntity().m_21205_()) ? 1 : 0)
        + (matches(event.getEntity().m_21206_()) ? 1 : 0);
    AttributeModifier old = reach.m_22111_(BONUS);
    double amount = hands * 0.5;
    // If the amount is unchanged, nothing is touched, which avoids rebuilding the modifier every
    // tick.
    if (old != null && old.m_22218_() == amount) return;
    if (old != null) reach.m_22120_(BONUS);
    // With no hands the old modifier is just removed and nothing is added.
    if (hands > 0) reach.m_22118_(new AttributeModifier(BONUS, "Arcane grip reach", amount,
        AttributeModifier.Operation.ADDITION));
  }

}
