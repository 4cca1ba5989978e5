/*
 * Attaches a lazily created PedestalBridge to each arcane pedestal block entity and stores its
 * processing state in NBT under OmniverseCreate. Until the bridge exists, loaded state waits in a
 * pending tag: saving writes that tag back, and omniverse$bridge() restores the new bridge from
 * it. Setting or clearing the pedestal's item discards the pending state and calls
 * inventoryReplaced() on an existing bridge.
 */
package dorvovo.mixin;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.ArcanePedestalBlockEntity;

import dorvovo.compat.create.PedestalAccess;
import dorvovo.compat.create.PedestalBridge;

@Mixin(value = ArcanePedestalBlockEntity.class, remap = false)
public abstract class CreatePedestalEntityMixin implements PedestalAccess {
    @Unique private PedestalBridge omniverse$create;
    /**
     * Starts as an empty tag, not null, because save and restore read it whether or not a load has
     * happened.
     */
    @Unique private CompoundTag omniverse$pending = new CompoundTag();

    /**
     * Hooked at HEAD, so state tied to the old item is dropped before the new one is stored.
     */
    @Inject(method = {"setItem", "m_6836_", "clearContent", "m_6211_"}, at = @At("HEAD"), remap = false)
    private void omniverse$resetDirection(CallbackInfo ci) {
        omniverse$pending = new CompoundTag();
        if (omniverse$create != null) omniverse$create.inventoryReplaced();
    }

    @Override
    public PedestalBridge omniverse$bridge() {
        if (omniverse$create == null) {
            omniverse$create = new PedestalBridge((ArcanePedestalBlockEntity) (Object) this);
            // Apply any state loaded before the bridge existed; otherwise it would
            // be lost and the next save would overwrite it with defaults.
            omniverse$create.restore(omniverse$pending);
        }
        return omniverse$create;
    }

    @Inject(method = {"saveAdditional", "m_183515_"}, at = @At("TAIL"), remap = false)
    private void omniverse$save(CompoundTag tag, CallbackInfo ci) {
        tag.m_128365_("OmniverseCreate",
                omniverse$create == null ? omniverse$pending.m_6426_() : omniverse$create.processingState());
    }

    @Inject(method = {"load", "m_142466_"}, at = @At("TAIL"), remap = false)
    private void omniverse$load(CompoundTag tag, CallbackInfo ci) {
        omniverse$pending = tag.m_128469_("OmniverseCreate").m_6426_();
        if (omniverse$create != null) omniverse$create.restore(omniverse$pending);
    }
}
