/*
 * Redirects the pedestal update inside InfusionMatrixBlockEntity.finish. The center pedestal still
 * receives the result through setFromInfusion. Afterwards, if the pedestal implements
 * PedestalAccess, its bridge is told that the infusion finished.
 */
package dorvovo.mixin;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.InfusionMatrixBlockEntity;

import dorvovo.compat.create.PedestalAccess;

@Mixin(value = InfusionMatrixBlockEntity.class, remap = false)
public abstract class CreateInfusionFinishMixin {
    @Redirect(method = "finish", at = @At(value = "INVOKE", target = "Ltc4revival/content/ArcanePedestalBlockEntity;setFromInfusion(Lnet/minecraft/world/item/ItemStack;)V"))
    private void omniverse$completed(ArcanePedestalBlockEntity center, ItemStack result) {
        // The original call comes first, so infusionFinished runs only after setFromInfusion has
        // returned.
        center.setFromInfusion(result);
        // Pedestals without PedestalAccess get only the original update.
        if (center instanceof PedestalAccess access) access.omniverse$bridge().infusionFinished();
    }
}
