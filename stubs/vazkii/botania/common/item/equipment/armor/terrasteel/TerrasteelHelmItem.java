// Stand-in for Botania: vazkii.botania.common.item.equipment.armor.terrasteel.TerrasteelHelmItem, only what dorvovo calls.
package vazkii.botania.common.item.equipment.armor.terrasteel;

import net.minecraft.world.item.ArmorItem;

public class TerrasteelHelmItem extends ArmorItem {
    public TerrasteelHelmItem(Properties properties) {
        // The armor material is null here; Botania's terrasteel helm has one.
        super(null, Type.HELMET, properties);
    }
}
