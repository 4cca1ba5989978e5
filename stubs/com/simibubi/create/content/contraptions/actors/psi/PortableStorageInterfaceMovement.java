// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.psi.PortableStorageInterfaceMovement, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.psi;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import net.createmod.catnip.animation.LerpedFloat;

public class PortableStorageInterfaceMovement implements MovementBehaviour {
    public static LerpedFloat getAnimation(MovementContext context) {
        if (context.temporaryData instanceof LerpedFloat lf) return lf;
        LerpedFloat lf = LerpedFloat.linear();
        context.temporaryData = lf;
        return lf;
    }
}
