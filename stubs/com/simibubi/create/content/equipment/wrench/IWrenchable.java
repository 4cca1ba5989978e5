// Stand-in for Create 6: com.simibubi.create.content.equipment.wrench.IWrenchable, only what dorvovo calls.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public interface IWrenchable {
    /**
     * Both pass; Create rotates, or picks up when sneaking.
     */
    default InteractionResult onWrenched(BlockState state, UseOnContext context) { return InteractionResult.PASS; }
    default InteractionResult onSneakWrenched(BlockState state, UseOnContext context) { return InteractionResult.PASS; }
}
