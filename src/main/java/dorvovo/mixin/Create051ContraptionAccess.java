/*
 * Mixin accessor that exposes Contraption's storage field as its MountedStorageManager, which
 * LegacyMounted reaches by casting.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.MountedStorageManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = Contraption.class, remap = false)
public interface Create051ContraptionAccess {
    @Accessor("storage")
    MountedStorageManager omniverse$legacyStorage();
}
