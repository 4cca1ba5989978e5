// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.trainControls.ControlsHandler, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.trainControls;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import net.minecraft.core.BlockPos;

public class ControlsHandler {
    public static Collection<Integer> currentlyPressed = new HashSet<>();
    static WeakReference<AbstractContraptionEntity> entityRef = new WeakReference<>(null);
    static BlockPos controlsPos;
    public static void startControlling(AbstractContraptionEntity entity, BlockPos controllerLocalPos) { entityRef = new WeakReference<>(entity); controlsPos = controllerLocalPos; }
    /**
     * This stub only clears local state; Create's version also tells the server the player let go.
     */
    public static void stopControlling() { entityRef = new WeakReference<>(null); controlsPos = null; currentlyPressed.clear(); }
    public static AbstractContraptionEntity getContraption() { return entityRef.get(); }
    public static BlockPos getControlsPos() { return controlsPos; }
}
