/*
 * Marks the fake player returned by the tablet's actor() with a true dorvovo:tablet_worker flag in
 * its persistent data each time actor() returns.
 */
package dorvovo.mixin;

import net.minecraftforge.common.util.FakePlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "ttmodern.TabletEntity", remap = false)
public abstract class TinkererTabletWorkerMixin {
    @Inject(method = "actor", at = @At("RETURN"), remap = false)
    private void omniverse$tabletWorker(CallbackInfoReturnable<FakePlayer> result) {
        result.getReturnValue().getPersistentData().m_128379_("dorvovo:tablet_worker", true);
    }
}
