// Stand-in for Create 6: com.simibubi.create.compat.jei.category.animations.AnimatedKinetics, only what dorvovo calls.
package com.simibubi.create.compat.jei.category.animations;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import mezz.jei.api.gui.drawable.IDrawable;
import net.createmod.catnip.gui.ILightingSettings;
import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AnimatedKinetics implements IDrawable {
    /**
     * Sets up no lighting in this stub, whereas Create's default applies its own GUI lighting.
     */
    public static final ILightingSettings DEFAULT_LIGHTING = () -> {};
    public int offset = 0;
    public static GuiGameElement.GuiRenderBuilder defaultBlockElement(BlockState state) { return GuiGameElement.of(state); }
    public static GuiGameElement.GuiRenderBuilder defaultBlockElement(PartialModel partial) { return GuiGameElement.of(partial); }
    protected GuiGameElement.GuiRenderBuilder blockElement(BlockState state) { return defaultBlockElement(state); }
    protected GuiGameElement.GuiRenderBuilder blockElement(PartialModel partial) { return defaultBlockElement(partial); }
    public int getWidth() { return 50; }
    public int getHeight() { return 50; }
}
