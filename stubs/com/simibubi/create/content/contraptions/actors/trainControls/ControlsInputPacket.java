// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.trainControls.ControlsInputPacket, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.trainControls;

import java.util.Collection;
import net.minecraft.core.BlockPos;

public class ControlsInputPacket {
    /**
     * Keeps none of its arguments, unlike Create's packet.
     */
    public ControlsInputPacket(Collection<Integer> activatedButtons, boolean press, int contraptionEntityId, BlockPos controlsPos, boolean stopControlling) {}
}
