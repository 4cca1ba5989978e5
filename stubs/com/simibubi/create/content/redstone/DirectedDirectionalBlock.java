// Stand-in for Create 6: com.simibubi.create.content.redstone.DirectedDirectionalBlock, only what dorvovo calls.
package com.simibubi.create.content.redstone;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Adds no state properties, unlike Create, which adds target and facing.
 */
public class DirectedDirectionalBlock extends HorizontalDirectionalBlock implements IWrenchable {
    public static final EnumProperty<AttachFace> TARGET = EnumProperty.m_61587_("target", AttachFace.class);
    public DirectedDirectionalBlock(Properties properties) { super(properties); }
}
