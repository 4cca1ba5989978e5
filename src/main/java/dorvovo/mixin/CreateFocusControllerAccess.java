/*
 * Exposes the controlled contraption entity's getController method, so code outside Create's class
 * can reach the controller.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = ControlledContraptionEntity.class, remap = false)
public interface CreateFocusControllerAccess {

    @Invoker("getController")
    IControlContraption omniverse$controller();
}
