// Stand-in for the Thaumcraft 4 port: tc4revival.content.RunicUpgradeGear, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

public interface RunicUpgradeGear {
    enum Upgrade { NONE, CHARGED, KINETIC, HEALING, EMERGENCY }
    default Upgrade runicUpgrade(ItemStack stack) { return Upgrade.NONE; }
}
