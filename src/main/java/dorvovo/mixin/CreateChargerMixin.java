/*
 * Adds ChargerAccess to WorkbenchChargerBlockEntity. Each charger creates one ChargerBridge on its
 * first request and returns that same bridge afterward.
 */
package dorvovo.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import tc4revival.content.WorkbenchChargerBlockEntity;

import dorvovo.compat.create.ChargerAccess;
import dorvovo.compat.create.ChargerBridge;

@Mixin(value = WorkbenchChargerBlockEntity.class, remap = false)
public abstract class CreateChargerMixin implements ChargerAccess {
    @Unique private ChargerBridge omniverse$bridge;

    @Override
    public ChargerBridge omniverse$charger() {
        // Because creation is lazy, a charger that is never asked for its bridge carries none.
        if (omniverse$bridge == null)
            omniverse$bridge = new ChargerBridge((WorkbenchChargerBlockEntity) (Object) this);
        return omniverse$bridge;
    }
}
