/*
 * Getter accessor that returns a Create Carriage's serialisedPassengers map of tags keyed by
 * integer. It returns the field's own map, so changes made through it affect the carriage.
 */
package dorvovo.mixin;

import com.simibubi.create.content.trains.entity.Carriage;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a carriage's serialised passengers. */
@Mixin(value = Carriage.class, remap = false)
public interface CreateRelocationCarriageAccess {
    @Accessor("serialisedPassengers")
    Map<Integer, CompoundTag> omniverse$passengers();
}
