// Stand-in for Mekanism Tools: mekanism.tools.common.item.ItemMekanismPaxel, only what dorvovo calls.
package mekanism.tools.common.item;

import mekanism.tools.common.material.MaterialCreator;
import net.minecraft.world.item.Item;

public class ItemMekanismPaxel extends Item {
    protected final MaterialCreator material;

    public ItemMekanismPaxel(MaterialCreator material, Properties properties) {
        super(properties);
        this.material = material;
    }

    public MaterialCreator getMaterial() { return material; }
    // Durability comes from the material config, as in Mekanism Tools.
    @Override public int getMaxDamage(net.minecraft.world.item.ItemStack stack) { return material.paxelMaxUses.get(); }
    @Override public boolean isDamageable(net.minecraft.world.item.ItemStack stack) { return material.paxelMaxUses.get() > 0; }
}
