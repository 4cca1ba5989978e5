/*
 * Makes IsEffectiveModule answer true for bedrock whenever BedrockMining.pick accepts the tool, by
 * deciding at the start of isToolEffective. Every other block, and any tool that pick rejects,
 * falls through to the original check.
 */
package dorvovo.mixin;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import slimeknights.tconstruct.library.tools.definition.module.mining.IsEffectiveModule;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

import dorvovo.compat.tinkers.BedrockMining;

@Mixin(value = IsEffectiveModule.class, remap = false)
public abstract class TinkersBedrockEffectiveMixin {
    @Inject(method = "isToolEffective", at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$bedrock(IToolStackView tool,
                                   BlockState state,
                                   CallbackInfoReturnable<Boolean> callback) {
        // Unlike the area filter, no dimension test happens here; only the block and the tool are
        // checked.
        if (state.m_60713_(Blocks.f_50752_) && BedrockMining.pick(tool)) {
            callback.setReturnValue(true);
        }
    }
}
