/*
 * Builds the container menu for the essentia dynamo. It binds the block entity's augment slots
 * first and the player inventory after them.
 */
package dorvovo.compat.thermal;

import cofh.core.common.inventory.BlockEntityCoFHMenu;
import cofh.lib.common.inventory.wrapper.InvWrapperCoFH;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EssentiaDynamoMenu extends BlockEntityCoFHMenu {
    public final EssentiaDynamo tile;

    public EssentiaDynamoMenu(int id, Level level, BlockPos pos, Inventory inventory, Player player) {
        super(ThermalContent.MENU.get(), id, level, pos, inventory, player);
        // This requires the block entity at pos to be an EssentiaDynamo, or the cast throws.
        tile = (EssentiaDynamo) level.m_7702_(pos);
        bindAugmentSlots(new InvWrapperCoFH(tile.getItemInv()), 0, tile.augSize());
        bindPlayerInventory(inventory);
    }
}
