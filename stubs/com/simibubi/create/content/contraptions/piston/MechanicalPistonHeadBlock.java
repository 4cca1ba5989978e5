// Stand-in for Create 6: com.simibubi.create.content.contraptions.piston.MechanicalPistonHeadBlock, only what dorvovo calls.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.foundation.block.WrenchableDirectionalBlock;

public class MechanicalPistonHeadBlock extends WrenchableDirectionalBlock {
    public MechanicalPistonHeadBlock(Properties properties) { super(properties); }
}
