// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.BushBlock, only what dorvovo calls.
package net.minecraft.world.level.block;

import net.minecraftforge.common.IPlantable;

public class BushBlock extends Block implements IPlantable {
    public BushBlock(Properties properties) { super(properties); }
}
