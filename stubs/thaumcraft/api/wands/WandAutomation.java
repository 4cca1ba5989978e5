// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.WandAutomation, only what dorvovo calls.
package thaumcraft.api.wands;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WandAutomation {
    public interface Scope extends AutoCloseable { void close(); }
    public static ItemStack core(ItemStack wand) { CompoundTag tag = wand.m_41783_(); return tag != null && tag.m_128441_("thaumcraft:automation_core") ? ItemStack.m_41712_(tag.m_128469_("thaumcraft:automation_core")) : ItemStack.f_41583_; }
    public static boolean installed(ItemStack wand) { return !core(wand).m_41619_(); }
    public static boolean allowed(ItemStack wand, Player player) { return !MagicOperationRules.denied(wand, player); }
    public static Scope open(ItemStack wand, Player player) { return () -> {}; }
}
