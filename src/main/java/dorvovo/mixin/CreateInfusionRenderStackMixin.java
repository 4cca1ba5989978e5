/*
 * Changes the stack handed to the item renderer. An incomplete infusion stack that has a tag is
 * drawn as the item stack stored under OmniverseAssemblyInput in that tag. Other stacks, and
 * incomplete infusions without a tag, render unchanged.
 */
package dorvovo.mixin;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import dorvovo.compat.create.ArcaneCreateContent;

/** Renders an incomplete infusion as the assembly input stored in its tag. */
@Mixin(value = ItemRenderer.class, remap = false)
public abstract class CreateInfusionRenderStackMixin {
    @ModifyVariable(method = {"render", "m_115143_"}, remap = false, at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private ItemStack omniverse$renderInput(ItemStack stack) {
        if (!stack.m_150930_(ArcaneCreateContent.INCOMPLETE_INFUSION.get()) || !stack.m_41782_()) return stack;
        ItemStack input = ItemStack.m_41712_(stack.m_41783_().m_128469_("OmniverseAssemblyInput"));
        // If the stored stack is empty, or is itself an incomplete infusion, the original stack is
        // kept, so a missing key never renders as nothing.
        return input.m_41619_() || input.m_150930_(ArcaneCreateContent.INCOMPLETE_INFUSION.get()) ? stack : input;
    }
}
