// Stand-in for Create 6: com.simibubi.create.content.contraptions.piston.MechanicalPistonBlock, only what dorvovo calls.
package com.simibubi.create.content.contraptions.piston;

import net.minecraft.world.level.block.DirectionalBlock;

/**
 * Plain DirectionalBlock here; Create's piston block is kinetic.
 */
public class MechanicalPistonBlock extends DirectionalBlock {
    public MechanicalPistonBlock(Properties properties) { super(properties); }
}
