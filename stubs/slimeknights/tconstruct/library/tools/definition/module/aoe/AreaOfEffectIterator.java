// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.definition.module.aoe.AreaOfEffectIterator, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.definition.module.aoe;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.UseOnContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface AreaOfEffectIterator {
    /**
     * Always false here; Tinkers' Construct tests each block against the tool.
     */
    static Predicate<BlockPos> defaultBlockPredicate(IToolStackView tool, UseOnContext context, AOEMatchType matchType) { return pos -> false; }

    enum AOEMatchType { BREAKING, TRANSFORM }
}
