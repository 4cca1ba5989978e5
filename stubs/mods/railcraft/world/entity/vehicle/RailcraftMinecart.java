// Stand-in for Railcraft: mods.railcraft.world.entity.vehicle.RailcraftMinecart, only what dorvovo calls.
package mods.railcraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class RailcraftMinecart extends AbstractMinecart {
    protected RailcraftMinecart(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected RailcraftMinecart(ItemStack stack, EntityType<?> type, double x, double y, double z, Level level) {
        super(type, level);
        m_6034_(x, y, z);
    }

    protected boolean hasMenu() { return true; }
    protected AbstractContainerMenu m_7402_(int id, Inventory inventory) { return null; }
    public int m_6643_() { return 0; }
}
