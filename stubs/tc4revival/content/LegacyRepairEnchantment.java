// Stand-in for the Thaumcraft 4 port: tc4revival.content.LegacyRepairEnchantment, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.enchantment.Enchantment;

public class LegacyRepairEnchantment extends Enchantment {
    public LegacyRepairEnchantment() { super(Enchantment.Rarity.UNCOMMON, null, new net.minecraft.world.entity.EquipmentSlot[0]); }
}
