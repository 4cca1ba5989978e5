/*
 * Setter-only accessor for a mechanical bearing's movedContraption field. Callers cast the bearing
 * block entity to this interface to replace or clear the contraption the bearing tracks.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Sets the contraption a mechanical bearing considers its own. */
@Mixin(value = MechanicalBearingBlockEntity.class, remap = false)
public interface CreateRelocationBearingAccess {
    @Accessor("movedContraption")
    void omniverse$detach(ControlledContraptionEntity entity);
}
