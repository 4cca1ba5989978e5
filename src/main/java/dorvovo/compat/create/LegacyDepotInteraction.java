/*
 * Lets a player on a contraption swap the held stack with the single slot of the mounted item
 * storage at the clicked local position, then plays the depot sound at that block's world
 * position.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovingInteractionBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class LegacyDepotInteraction extends MovingInteractionBehaviour {
    public boolean handlePlayerInteraction(Player player, InteractionHand hand, BlockPos local, AbstractContraptionEntity entity) {
        if (hand != InteractionHand.MAIN_HAND) return false;
        // When the level's f_46443_ flag is set, the click is claimed without touching storage, so
        // the swap only runs on the other side.
        if (player.m_9236_().f_46443_) return true;
        IItemHandlerModifiable storage = LegacyMounted.of(entity.getContraption()).item(local);
        // Only single-slot storages qualify; a missing or multi-slot handler leaves the click
        // unhandled.
        if (storage == null || storage.getSlots() != 1) return false;
        ItemStack held = player.m_21120_(hand);
        if (!held.m_41619_() && (!storage.isItemValid(0, held) || held.m_41613_() > storage.getSlotLimit(0))) return false;
        ItemStack previous = storage.getStackInSlot(0).m_41777_();
        // When both stacks are empty there is nothing to swap, but the click is still consumed.
        if (previous.m_41619_() && held.m_41619_()) return true;
        storage.setStackInSlot(0, held.m_41777_());
        player.m_21008_(hand, previous);
        AllSoundEvents.DEPOT_PLOP.playOnServer(player.m_9236_(), BlockPos.m_274446_(entity.toGlobalVector(local.m_252807_(), 0)));
        return true;
    }
}
