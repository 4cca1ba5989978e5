// Stand-in for Botania: vazkii.botania.common.item.equipment.armor.elementium.ElementiumHelmItem, only what dorvovo calls.
package vazkii.botania.common.item.equipment.armor.elementium;

import net.minecraft.world.item.ArmorItem;

public class ElementiumHelmItem extends ArmorItem {
    public ElementiumHelmItem(Properties properties) {
        // The armor material is null here; Botania's elementium helm has one.
        super(null, Type.HELMET, properties);
    }
}
