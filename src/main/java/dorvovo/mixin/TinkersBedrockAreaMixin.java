/*
 * Replaces the block filter that BoxAOEIterator uses when it computes a tool's area of effect. In
 * dimensions that BedrockMining.dimension accepts, and for tools that BedrockMining.pick accepts,
 * bedrock can be included in the area. The redirect always builds the default predicate first and
 * returns it whenever this special case does not apply. Otherwise it returns its own predicate,
 * which leaves bedrock to BedrockMining.allowed and tests every other block on level, state and
 * IsEffectiveToolHook checks.
 */
package dorvovo.mixin;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import slimeknights.tconstruct.library.tools.definition.module.aoe.AreaOfEffectIterator;
import slimeknights.tconstruct.library.tools.definition.module.aoe.BoxAOEIterator;
import slimeknights.tconstruct.library.tools.definition.module.mining.IsEffectiveToolHook;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

import dorvovo.compat.tinkers.BedrockMining;

@Mixin(value = BoxAOEIterator.class, remap = false)
public abstract class TinkersBedrockAreaMixin {
    @Redirect(
            method = "calculate",
            at = @At(value = "INVOKE",
                    target = "Lslimeknights/tconstruct/library/tools/definition/module/aoe/AreaOfEffectIterator;" +
                            "defaultBlockPredicate(Lslimeknights/tconstruct/library/tools/nbt/IToolStackView;" +
                            "Lnet/minecraft/world/item/context/UseOnContext;" +
                            "Lslimeknights/tconstruct/library/tools/definition/module/aoe/AreaOfEffectIterator$AOEMatchType;)" +
                            "Ljava/util/function/Predicate;"),
            remap = false
    )
    private static Predicate<BlockPos> omniverse$bedrock(IToolStackView tool,
                                                         UseOnContext context,
                                                         AreaOfEffectIterator.AOEMatchType type) {
        // Built up front so that every early return below gives exactly the default behaviour.
        Predicate<BlockPos> original = AreaOfEffectIterator.defaultBlockPredicate(tool, context,
                type);

        Level level = context.m_43725_();

        // TRANSFORM areas always keep the default predicate; only the other match types get the
        // bedrock handling.
        if (type == AreaOfEffectIterator.AOEMatchType.TRANSFORM || !BedrockMining.dimension(level) ||
                !BedrockMining.pick(tool)) {
            return original;
        }

        // Like the default predicate, but bedrock is decided by BedrockMining
        return pos -> {
            // A position that fails either level check is excluded before its block state is read.
            if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)) {
                return false;
            }

            BlockState state = level.m_8055_(pos);

            // Bedrock skips the checks below and is decided per position by BedrockMining.allowed.
            if (state.m_60713_(Blocks.f_50752_)) {
                return BedrockMining.allowed(tool, level, pos);
            }

            // Any other block must pass all three checks to be included: not m_60795_, an m_60800_
            // value of at least 0, and an effective tool. A negative m_60800_ value excludes the
            // block.
            return !state.m_60795_() && state.m_60800_(level, pos) >= 0 &&
                    IsEffectiveToolHook.isEffective(tool, state);
        };
    }
}
