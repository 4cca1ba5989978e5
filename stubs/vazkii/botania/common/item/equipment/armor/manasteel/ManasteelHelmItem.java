// Stand-in for Botania: vazkii.botania.common.item.equipment.armor.manasteel.ManasteelHelmItem, only what dorvovo calls.
package vazkii.botania.common.item.equipment.armor.manasteel;

import net.minecraft.world.item.ArmorItem;

public class ManasteelHelmItem extends ArmorItem {
    public ManasteelHelmItem(Properties properties) {
        // The armor material is null here; Botania's manasteel helm has one.
        super(null, Type.HELMET, properties);
    }
}
