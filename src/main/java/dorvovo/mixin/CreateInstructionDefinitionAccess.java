/*
 * Read-only view onto Create's sequencer instruction enum. It offers accessors for each constant's
 * keys, parameter flags, background texture, value limits and default, plus invokers for its value
 * formatter and static option list. No setter is declared, so the shared enum constants cannot be
 * altered through it.
 */
package dorvovo.mixin;

import com.simibubi.create.content.kinetics.transmission.sequencer.SequencerInstructions;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Reads Create's sequencer metadata without mutating its global enum. */
@Mixin(value = SequencerInstructions.class, remap = false)
public interface CreateInstructionDefinitionAccess {
    @Accessor("translationKey")
    String omniverse$title();

    @Accessor("parameterKey")
    String omniverse$parameter();

    @Accessor("hasValueParameter")
    boolean omniverse$hasValue();

    @Accessor("hasSpeedParameter")
    boolean omniverse$hasSpeed();

    @Accessor("background")
    AllGuiTextures omniverse$background();

    @Accessor("maxValue")
    int omniverse$max();

    @Accessor("shiftStep")
    int omniverse$shift();

    @Accessor("defaultValue")
    int omniverse$defaultValue();

    @Invoker("formatValue")
    String omniverse$format(int value);

    @Invoker("getOptions")
    static List<Component> omniverse$options() {
        // Mixin swaps this body for the real getOptions call, so reaching the throw means the
        // invoker was not applied.
        throw new AssertionError();
    }
}
