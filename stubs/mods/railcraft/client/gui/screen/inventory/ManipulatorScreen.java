// Stand-in for Railcraft: mods.railcraft.client.gui.screen.inventory.ManipulatorScreen, only what dorvovo calls.
package mods.railcraft.client.gui.screen.inventory;

import mods.railcraft.world.inventory.ManipulatorMenu;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public abstract class ManipulatorScreen<T extends ManipulatorMenu<?>> extends AbstractContainerScreen<T> {
    protected ManipulatorScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    protected abstract void sendAttributes();
    public abstract ResourceLocation getWidgetsTexture();
}
