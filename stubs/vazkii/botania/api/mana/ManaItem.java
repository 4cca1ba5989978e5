// Stand-in for Botania: vazkii.botania.api.mana.ManaItem, only what dorvovo calls.
package vazkii.botania.api.mana;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface ManaItem {
    int getMana();
    int getMaxMana();
    void addMana(int mana);
    boolean canReceiveManaFromPool(BlockEntity pool);
    boolean canReceiveManaFromItem(ItemStack other);
    boolean canExportManaToPool(BlockEntity pool);
    boolean canExportManaToItem(ItemStack other);
    boolean isNoExport();
}
