// Stand-in for Create 6: com.simibubi.create.content.logistics.depot.MountedDepotInteractionBehaviour, only what dorvovo calls.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MountedDepotInteractionBehaviour extends MovingInteractionBehaviour {
    /** Swaps the held stack with the one on the carried depot. */
    public boolean handlePlayerInteraction(Player player, InteractionHand activeHand, BlockPos localPos, AbstractContraptionEntity contraptionEntity) {
        MountedItemStorage depot = contraptionEntity.getContraption().getStorage().getAllItemStorages().get(localPos);
        if (depot == null || depot.getSlots() < 1) return false;
        ItemStack held = player.m_21120_(activeHand), onDepot = depot.getStackInSlot(0);
        if (held.m_41619_() && onDepot.m_41619_()) return false;
        if (player.m_9236_().f_46443_) return true;
        depot.setStackInSlot(0, held.m_41777_());
        player.m_21008_(activeHand, onDepot.m_41777_());
        return true;
    }
}
