/*
 * Accessor interface for Create's sequencer speed modifier enum. It reads a constant's label and
 * invokes the enum's static getOptions list.
 */
package dorvovo.mixin;

import com.simibubi.create.content.kinetics.transmission.sequencer.InstructionSpeedModifiers;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Reads a sequencer speed modifier's label and the list of speed options. */
@Mixin(value = InstructionSpeedModifiers.class, remap = false)
public interface CreateInstructionSpeedAccess {
    @Accessor("label")
    Component omniverse$label();

    @Invoker("getOptions")
    static List<Component> omniverse$options() {
        // Mixin swaps this body for the real call, so the throw is reached only if the invoker was
        // not applied.
        throw new AssertionError();
    }
}
