/*
 * Invoker interface that lets callers cast a contraption entity to it and call the entity's
 * setContraption method to install a different Contraption.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = AbstractContraptionEntity.class, remap = false)
public interface CreateRelocationEntityAccess {
    @Invoker("setContraption")
    void omniverse$replaceWithHardware(Contraption contraption);
}
