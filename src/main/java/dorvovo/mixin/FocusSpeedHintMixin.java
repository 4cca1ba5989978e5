package dorvovo.mixin;

import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import dorvovo.compat.create.FocusSpeedScreen;

/**
 * Reuse Create's own confirmation prompt in the focus speed screen, showing the change-area key
 * instead of the use key.
 */
@Mixin(value = ValueSettingsScreen.class, remap = false)
public abstract class FocusSpeedHintMixin {
    /**
     * Targets every "key.use" literal inside renderWindow. Swapping it only for FocusSpeedScreen
     * leaves all other value screens unchanged.
     */
    @ModifyConstant(method = "renderWindow", constant = @Constant(stringValue = "key.use"))
    private String omniverse$confirmKey(String key) {
        return (Object) this instanceof FocusSpeedScreen ? "key.thaumcraft.change_area" : key;
    }
}
