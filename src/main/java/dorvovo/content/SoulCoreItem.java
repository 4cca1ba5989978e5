/*
 * Item that, when used by a real player on the server, records that player's UUID and name in its
 * NBT as the owner. The automation-core methods report whether the soul feature group is on and
 * return the stored owner. The tooltip shows either a bind prompt or the bound owner's name.
 */
package dorvovo.content;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayer;

import thaumcraft.api.wands.AutomationCore;

import dorvovo.RevivalFeatures;

/** Automation core that a player binds to themselves by using it; fake players cannot bind it. */
public class SoulCoreItem extends Item implements AutomationCore {
    public SoulCoreItem() {
        // Unstackable, so each bound core carries its own owner tag.
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    @Override public boolean enabled(ItemStack stack) {
        return RevivalFeatures.Group.SOUL.enabled();
    }

    @Override public UUID owner(ItemStack stack) {
        // Null when the stack has no tag or no Owner entry.
        return stack.m_41782_() && stack.m_41783_().m_128403_("Owner")
                ? stack.m_41783_().m_128342_("Owner") : null;
    }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                                  InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // With the feature off, use passes and nothing is bound.
        if (!enabled(stack)) return InteractionResultHolder.m_19098_(stack);
        // Fake players fail, so automation cannot bind a core to a machine.
        if (player instanceof FakePlayer) return InteractionResultHolder.m_19100_(stack);
        // Only the server writes the tag; the client returns the same sided result with no change.
        if (!level.f_46443_) {
            stack.m_41784_().m_128362_("Owner", player.m_20148_());
            // The name is stored beside the UUID so the tooltip can show it without looking up the
            // player.
            stack.m_41784_().m_128359_("OwnerName", player.m_36316_().getName());
            player.m_5661_(Component.m_237110_("dorvovo.soul_core.bound",
                    player.m_7755_()), true);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override public void m_7373_(ItemStack stack, Level level, List<Component> lines,
                                   TooltipFlag flags) {
        // The bound line reads OwnerName, which only the server-side bind writes.
        lines.add(owner(stack) == null
                ? Component.m_237115_("dorvovo.soul_core.bind")
                : Component.m_237110_("dorvovo.soul_core.bound",
                        stack.m_41783_().m_128461_("OwnerName")));
        lines.add(Component.m_237115_("dorvovo.soul_core.automation"));
    }
}
