/*
 * Accessor interface for a clockwork bearing block entity, with getters and setters for its hour
 * and minute hand contraption fields and a setter for its running flag. Callers cast the block
 * entity to this interface, and each setter writes the field directly.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.bearing.ClockworkBearingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a clockwork bearing's hour and minute hands and its running flag. */
@Mixin(value = ClockworkBearingBlockEntity.class, remap = false)
public interface CreateRelocationClockAccess {
    @Accessor("hourHand")
    ControlledContraptionEntity omniverse$hour();

    @Accessor("minuteHand")
    ControlledContraptionEntity omniverse$minute();

    @Accessor("hourHand")
    void omniverse$hour(ControlledContraptionEntity hour);

    @Accessor("minuteHand")
    void omniverse$minute(ControlledContraptionEntity minute);

    @Accessor("running")
    void omniverse$running(boolean running);
}
