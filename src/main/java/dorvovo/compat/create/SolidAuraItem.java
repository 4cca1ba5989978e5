/*
 * Single-use item that, while the AURA feature group is enabled, spawns VIS aspect orbs on the
 * server side. Each orb gets a primal aspect picked at random from TCAspects and an amount of 1.
 * The stack shrinks by one unless the player's f_35937_ flag is set, and a cooldown of 5 is
 * applied to the item.
 */
package dorvovo.compat.create;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AspectOrbEntity;

import dorvovo.RevivalFeatures;

public class SolidAuraItem extends Item {

    /**
     * Orb count per use; each orb carries 1, so one use gives 6 in total.
     */
    public static final int VIS = 6;

    public SolidAuraItem() {
        super(new Properties().m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // With the feature off, the stack is returned unchanged through m_19098_.
        if (!RevivalFeatures.Group.AURA.enabled()) return InteractionResultHolder.m_19098_(stack);

        if (!world.f_46443_) {
            // Releases one orb of a random primal aspect per point of vis
            List<Aspect> primals = TCAspects.catalog().primals();
            for (int i = 0; i < VIS; i++) {
                world.m_7967_(new AspectOrbEntity(world, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), primals.get(world.f_46441_.m_188503_(primals.size())), 1));
            }
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            player.m_36335_().m_41524_(this, 5);
        }

        // The f_46443_ flag is passed through, so the client and the server give different
        // results.
        return InteractionResultHolder.m_19092_(stack, world.f_46443_);
    }

}
