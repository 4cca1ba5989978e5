// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.trainControls.ControlsBlock, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.trainControls;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Unlike Create's block, this stub adds no properties to its state definition, not even OPEN or
 * VIRTUAL.
 */
public class ControlsBlock extends HorizontalDirectionalBlock implements IWrenchable {
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open"), VIRTUAL = BooleanProperty.m_61465_("virtual");
    public ControlsBlock(Properties properties) { super(properties); }
}
