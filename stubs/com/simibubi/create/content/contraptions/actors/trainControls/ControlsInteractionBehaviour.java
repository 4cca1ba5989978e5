// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.trainControls.ControlsInteractionBehaviour, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.trainControls;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class ControlsInteractionBehaviour extends MovingInteractionBehaviour {
    /** The clicking player takes the controls; a second click by the same player lets go, and controls held by another are refused. */
    public boolean handlePlayerInteraction(Player player, InteractionHand activeHand, BlockPos localPos, AbstractContraptionEntity contraptionEntity) {
        UUID holder = contraptionEntity.getControllingPlayer().orElse(null);
        if (player.m_20148_().equals(holder)) { contraptionEntity.stopControlling(localPos); return true; }
        if (holder != null || !contraptionEntity.startControlling(localPos, player)) return false;
        contraptionEntity.setControllingPlayer(player.m_20148_());
        if (player.m_9236_().f_46443_) ControlsHandler.startControlling(contraptionEntity, localPos);
        return true;
    }
}
