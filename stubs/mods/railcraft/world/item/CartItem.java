// Stand-in for Railcraft: mods.railcraft.world.item.CartItem, only what dorvovo calls.
package mods.railcraft.world.item;

import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CartItem extends Item {
    private final CartFactory factory;

    public CartItem(CartFactory factory, Properties properties) {
        super(properties);
        this.factory = factory;
    }

    public AbstractMinecart placeCart(ItemStack stack, double x, double y, double z, Level level) {
        return factory.create(stack, x, y, z, level);
    }

    public interface CartFactory {
        AbstractMinecart create(ItemStack stack, double x, double y, double z, Level level);
    }
}
