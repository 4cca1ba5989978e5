/*
 * Attaches a CrucibleBridge to each CrucibleBlockEntity and ties it into the entity's lifecycle:
 * it ticks after the original tick, saves and loads under the "OmniverseBelt" tag, serves the item
 * handler capability, and follows capability invalidation and revival. The bridge is created
 * lazily. Data loaded before the bridge exists waits in omniverse$pending and is restored into the
 * bridge when it is created. Saving writes the bridge's data if the bridge exists and otherwise
 * the pending data, so a crucible whose bridge was never used keeps its belt data across save and
 * load.
 */
package dorvovo.mixin;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.CrucibleBlockEntity;

import dorvovo.compat.create.CrucibleAccess;
import dorvovo.compat.create.CrucibleBridge;

@Mixin(value = CrucibleBlockEntity.class, remap = false)
public abstract class CreateCrucibleEntityMixin implements CrucibleAccess {
    @Unique private CrucibleBridge omniverse$bridge;
    /**
     * Starts as an empty tag, so a bridge created before any load restores from empty data rather
     * than from null.
     */
    @Unique private CompoundTag omniverse$pending = new CompoundTag();

    @Override
    public CrucibleBridge omniverse$crucible() {
        if (omniverse$bridge == null) {
            omniverse$bridge = new CrucibleBridge((CrucibleBlockEntity) (Object) this);
            // Restoring on creation covers the case where load ran before anything asked for the
            // bridge.
            omniverse$bridge.restore(omniverse$pending);
        }
        return omniverse$bridge;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void omniverse$tick(CallbackInfo callback) {
        // Calling omniverse$crucible rather than reading the field means the first tick creates
        // the bridge and restores pending data.
        omniverse$crucible().tick();
    }

    @Inject(method = {"saveAdditional", "m_183515_"}, at = @At("TAIL"))
    private void omniverse$save(CompoundTag tag, CallbackInfo callback) {
        // Without the pending fallback, saving a crucible whose bridge was never created would
        // drop the belt data it had loaded.
        tag.m_128365_("OmniverseBelt", omniverse$bridge == null ? omniverse$pending.m_6426_() : omniverse$bridge.save());
    }

    @Inject(method = {"load", "m_142466_"}, at = @At("TAIL"))
    private void omniverse$load(CompoundTag tag, CallbackInfo callback) {
        // The loaded data is kept first and then pushed into any existing bridge, so load before
        // creation and load after creation end with the same bridge state.
        omniverse$pending = tag.m_128469_("OmniverseBelt").m_6426_();
        if (omniverse$bridge != null)
            omniverse$bridge.restore(omniverse$pending);
    }

    @Inject(method = "getCapability", at = @At("HEAD"), cancellable = true)
    private <T> void omniverse$cap(Capability<T> capability, Direction side, CallbackInfoReturnable<LazyOptional<T>> result) {
        CrucibleBlockEntity crucible = (CrucibleBlockEntity) (Object) this;
        // The bridge's handler answers for the item handler on every side, but only while the
        // m_58901_ check on the crucible fails; any other capability, or a failed check, falls
        // through to the original getCapability.
        if (capability == ForgeCapabilities.ITEM_HANDLER && !crucible.m_58901_())
            result.setReturnValue(omniverse$crucible().capability().cast());
    }

    @Inject(method = "invalidateCaps", at = @At("TAIL"))
    private void omniverse$invalidate(CallbackInfo callback) {
        // Keeps the bridge's capability in step with the crucible's own invalidate call; with no
        // bridge yet, there is nothing to forward.
        if (omniverse$bridge != null) omniverse$bridge.invalidate();
    }

    @Inject(method = "reviveCaps", at = @At("TAIL"))
    private void omniverse$revive(CallbackInfo callback) {
        if (omniverse$bridge != null) omniverse$bridge.revive();
    }
}
