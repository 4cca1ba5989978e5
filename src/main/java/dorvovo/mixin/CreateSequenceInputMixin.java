/*
 * After each sequenced-assembly advance, the returned intermediate stage is tagged with an
 * OmniverseAssemblyInput compound that records the original input. The compound is carried forward
 * from stage to stage: an input that already has it passes a copy on, and an input without a
 * SequencedAssembly entry is written out as a new compound.
 */
package dorvovo.mixin;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stores the original input of a sequenced assembly on each intermediate stage, so the base item
 * can be restored from it later.
 */
@Mixin(value = SequencedAssemblyRecipe.class, remap = false)
public abstract class CreateSequenceInputMixin {
    @Inject(method = "advance", at = @At("RETURN"))
    private void omniverse$retainInput(ItemStack input, CallbackInfoReturnable<ItemStack> callback) {
        ItemStack stage = callback.getReturnValue();
        if (stage.m_41619_() || !stage.m_41782_() || !stage.m_41783_().m_128441_("SequencedAssembly")) return;

        CompoundTag original;
        if (input.m_41782_() && input.m_41783_().m_128441_("OmniverseAssemblyInput")) {
            original = input.m_41783_().m_128469_("OmniverseAssemblyInput").m_6426_();
        } else if (!input.m_41782_() || !input.m_41783_().m_128441_("SequencedAssembly")) {
            original = input.m_255036_(1).m_41739_(new CompoundTag());
        } else {
            // The input is an intermediate that lacks the carried compound, so no source is known
            // and the stage is left untagged.
            return;
        }
        stage.m_41784_().m_128365_("OmniverseAssemblyInput", original);
    }
}
