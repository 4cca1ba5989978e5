// Stand-in for Create 6: com.simibubi.create.content.contraptions.piston.PistonExtensionPoleBlock, only what dorvovo calls.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.foundation.block.WrenchableDirectionalBlock;

public class PistonExtensionPoleBlock extends WrenchableDirectionalBlock {
    public PistonExtensionPoleBlock(Properties properties) { super(properties); }
}
