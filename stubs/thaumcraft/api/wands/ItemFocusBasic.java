// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.ItemFocusBasic, only what dorvovo calls.
package thaumcraft.api.wands;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import tc4revival.content.WandFocusItem;

public class ItemFocusBasic extends WandFocusItem {
    public ItemFocusBasic(Item.Properties properties) { super(properties); }
    public ItemFocusBasic() { super(); }
    public void usingTick(ItemStack wand, Player player, int count) {}
    public void release(ItemStack wand, Level level, Player player, int count) {}
    public boolean startBreak(ItemStack wand, BlockPos pos, Player player) { return false; }
    public boolean swing(ItemStack wand, LivingEntity entity) { return false; }
}
