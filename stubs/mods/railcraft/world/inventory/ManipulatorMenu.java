// Stand-in for Railcraft: mods.railcraft.world.inventory.ManipulatorMenu, only what dorvovo calls.
package mods.railcraft.world.inventory;

import mods.railcraft.world.level.block.entity.manipulator.ManipulatorBlockEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ManipulatorMenu<T extends ManipulatorBlockEntity> extends AbstractContainerMenu {
    private final T manipulator;

    protected ManipulatorMenu(MenuType<?> type, int id, Inventory inventory, T manipulator) {
        super(type, id);
        this.manipulator = manipulator;
    }

    public T getManipulator() { return manipulator; }
}
