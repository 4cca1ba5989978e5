// Stand-in for Create 6: com.simibubi.create.content.kinetics.base.KineticBlock, only what dorvovo calls.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.world.level.block.Block;

public abstract class KineticBlock extends Block implements IRotate {
    public KineticBlock(Properties properties) { super(properties); }
}
