/*
 * Decides essentia tube connections toward GregTech machines by the kind of machine. When the
 * neighbouring block entity on a side is an IMachineBlockEntity, hasTransport reports true only if
 * its meta machine is an EssentiaHatch. Any other neighbour, or none, falls through to the tube's
 * own check.
 */
package dorvovo.mixin;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.EssentiaTubeBlockEntity;

import dorvovo.compat.gregtech.EssentiaHatch;

@Mixin(value = EssentiaTubeBlockEntity.class, remap = false)
public abstract class GregTechTubeConnectionMixin {
    @Inject(method = "hasTransport", at = @At("HEAD"), cancellable = true)
    private void omniverse$actualPort(Direction side, CallbackInfoReturnable<Boolean> cir) {
        BlockEntity neighbor = ((EssentiaTubeBlockEntity) (Object) this).adjacent(side);
        if (neighbor instanceof IMachineBlockEntity machine) {
            cir.setReturnValue(machine.getMetaMachine() instanceof EssentiaHatch);
        }
    }
}
