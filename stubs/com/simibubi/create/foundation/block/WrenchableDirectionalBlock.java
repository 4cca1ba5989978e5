// Stand-in for Create 6: com.simibubi.create.foundation.block.WrenchableDirectionalBlock, only what dorvovo calls.
package com.simibubi.create.foundation.block;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import net.minecraft.world.level.block.DirectionalBlock;

public class WrenchableDirectionalBlock extends DirectionalBlock implements IWrenchable {
    public WrenchableDirectionalBlock(Properties properties) { super(properties); }
}
