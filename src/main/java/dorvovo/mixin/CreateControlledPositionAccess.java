/*
 * Exposes setters for a controlled contraption entity's angle, previous angle and angle delta, and
 * a getter for its controller position, so other code can set its rotation state directly.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ControlledContraptionEntity.class, remap = false)
public interface CreateControlledPositionAccess {
    @Accessor("angle")
    void omniverse$angle(float angle);

    @Accessor("prevAngle")
    void omniverse$previousAngle(float previousAngle);

    @Accessor("angleDelta")
    void omniverse$angleDelta(float angleDelta);

    @Accessor("controllerPos")
    BlockPos omniverse$controllerPos();
}
