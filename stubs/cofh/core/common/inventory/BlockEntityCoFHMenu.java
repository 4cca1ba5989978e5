// Stand-in for CoFH Core: cofh.core.common.inventory.BlockEntityCoFHMenu, only what dorvovo calls.
package cofh.core.common.inventory;

import cofh.lib.common.inventory.wrapper.InvWrapperCoFH;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;

public class BlockEntityCoFHMenu extends AbstractContainerMenu {
    protected final Player player;

    public BlockEntityCoFHMenu(MenuType<?> type, int windowId, Level level, BlockPos pos, Inventory inventory, Player player) {
        super(type, windowId);
        this.player = player;
    }

    protected void bindAugmentSlots(InvWrapperCoFH inventory, int start, int count) {}
    /**
     * Both bind methods are empty in this stub, so no slots are added, unlike CoFH Core, which
     * adds slots here.
     */
    protected void bindPlayerInventory(Inventory inventory) {}
}
