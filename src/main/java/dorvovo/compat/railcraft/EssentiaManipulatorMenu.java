/*
 * Container menu for the essentia manipulators, built either directly from the block entity or
 * from a position read off the network buffer. Button clicks select a Railcraft redstone mode by
 * its index in RedstoneMode.values().
 */
package dorvovo.compat.railcraft;

import mods.railcraft.world.inventory.ManipulatorMenu;
import mods.railcraft.world.level.block.entity.manipulator.ManipulatorBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class EssentiaManipulatorMenu extends ManipulatorMenu<EssentiaManipulator> {
    public EssentiaManipulatorMenu(int id, Inventory inventory, EssentiaManipulator block) {
        super(ArcaneRail.MENU.get(), id, inventory, block);
    }

    public EssentiaManipulatorMenu(int id, Inventory inventory, FriendlyByteBuf data) {
        // The block entity at the position read from the buffer is cast unchecked, so a different
        // entity there makes the cast fail.
        this(id, inventory, (EssentiaManipulator) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()));
    }

    @Override
    public boolean m_6366_(Player player, int button) {
        // The button index is the ordinal of the redstone mode; with three modes, button 2 selects
        // the third and button 3 is rejected. Requests are also rejected when m_6875_ fails for
        // the player.
        if (!m_6875_(player) || button < 0 || button >= ManipulatorBlockEntity.RedstoneMode.values().length) {
            return false;
        }
        getManipulator().setRedstoneMode(ManipulatorBlockEntity.RedstoneMode.values()[button]);
        // The change is marked and pushed to clients so the new mode is saved and shown.
        getManipulator().m_6596_();
        getManipulator().syncToClient();
        return true;
    }
}
