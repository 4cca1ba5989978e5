// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCEnchantments, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCEnchantments {
    public static final RegistryObject<Enchantment> REPAIR = TCArcane.register(ForgeRegistries.ENCHANTMENTS, "repair", LegacyRepairEnchantment::new);
}
