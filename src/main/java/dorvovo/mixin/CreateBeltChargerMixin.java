/*
 * Lets a workbench charger that has extended support, or an item mirror, act as a processing
 * station above a Create belt. The lookup of a segment's processing behaviour is pointed at the
 * block entity one block above that segment. The check for whether the space above the belt is
 * blocked answers false for those blocks, so items can still be processed there. Both hooks do
 * nothing unless the CREATE feature group is enabled.
 */
package dorvovo.mixin;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.ItemMirrorBlockEntity;
import tc4revival.content.WorkbenchChargerBlockEntity;

import dorvovo.RevivalFeatures;

@Mixin(value = BeltInventory.class, remap = false)
public abstract class CreateBeltChargerMixin {
    @Shadow @Final private BeltBlockEntity belt;

    @Inject(method = "getBeltProcessingAtSegment", at = @At("HEAD"), cancellable = true)
    private void omniverse$charger(int segment, CallbackInfoReturnable<BeltProcessingBehaviour> cir) {
        // A belt with no level has no neighbours to look up, and a disabled feature leaves
        // Create's lookup unchanged.
        if (!RevivalFeatures.Group.CREATE.enabled() || belt.m_58904_() == null) return;
        // The station is the block directly above the segment's position.
        BlockPos pos = BeltHelper.getPositionForOffset(belt, segment).m_7494_();
        // A single position holds only one block entity, so at most one of these two checks
        // matches; if neither does, Create's own lookup runs.
        if (belt.m_58904_().m_7702_(pos) instanceof WorkbenchChargerBlockEntity charger && charger.extendedSupport()) cir.setReturnValue(BlockEntityBehaviour.get(charger, BeltProcessingBehaviour.TYPE));
        // Unlike the charger, a mirror needs no extended-support check.
        if (belt.m_58904_().m_7702_(pos) instanceof ItemMirrorBlockEntity mirror) cir.setReturnValue(BlockEntityBehaviour.get(mirror, BeltProcessingBehaviour.TYPE));
    }

    @Redirect(method = "handleBeltProcessingAndCheckIfRemoved", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/belt/behaviour/BeltProcessingBehaviour;isBlocked(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean omniverse$chargingSpace(BlockGetter level, BlockPos pos) {
        // This gets the same level and position as Create's check and answers false only when a
        // matching charger or mirror stands above; every other case still goes to Create's static
        // isBlocked.
        if (RevivalFeatures.Group.CREATE.enabled() && level.m_7702_(pos.m_7494_()) instanceof WorkbenchChargerBlockEntity charger && charger.extendedSupport()) return false;
        if (RevivalFeatures.Group.CREATE.enabled() && level.m_7702_(pos.m_7494_()) instanceof ItemMirrorBlockEntity) return false;
        return BeltProcessingBehaviour.isBlocked(level, pos);
    }
}
