// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCCleansing, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public class TCCleansing {
    public static final RegistryObject<Item> BATH_SALTS = TCItems.register("bath_salts", () -> new Item(new Item.Properties()));
}
