/*
 * Runs at the start of Create's contraption interaction handler so MovingGolemBindings sees each
 * player click on a contraption block first. When interact reports that it handled the click, the
 * handler returns true at once and Create's own handling is skipped.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.MovingGolemBindings;

/** Lets golem bindings on a moving contraption handle player interaction before Create does. */
@Mixin(value = AbstractContraptionEntity.class, remap = false)
public class CreateGolemInteractionMixin {
    @Inject(method = "handlePlayerInteraction", at = @At("HEAD"), cancellable = true)
    private void omniverse$golems(Player player, BlockPos local, Direction side, InteractionHand hand,
                                  CallbackInfoReturnable<Boolean> cir) {
        // When interact returns false, cir is left untouched, so Create's handler runs and its own
        // result stands.
        if (MovingGolemBindings.interact((AbstractContraptionEntity) (Object) this, player, local, side, hand))
            cir.setReturnValue(true);
    }
}
