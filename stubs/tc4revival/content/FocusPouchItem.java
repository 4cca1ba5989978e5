// Stand-in for the Thaumcraft 4 port: tc4revival.content.FocusPouchItem, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FocusPouchItem extends Item {
    public FocusPouchItem() { super(new Item.Properties()); }
    public static List<ItemStack> contents(ItemStack pouch) { List<ItemStack> out = new ArrayList<>(); CompoundTag tag = pouch.m_41783_(); for (int i = 0; i < 18; i++) out.add(tag != null && tag.m_128441_("Slot" + i) ? ItemStack.m_41712_(tag.m_128469_("Slot" + i)) : ItemStack.f_41583_); return out; }
    public static void save(ItemStack pouch, List<ItemStack> contents) { CompoundTag tag = pouch.m_41784_(); for (int i = 0; i < contents.size(); i++) if (contents.get(i).m_41619_()) tag.m_128473_("Slot" + i); else tag.m_128365_("Slot" + i, contents.get(i).m_41739_(new CompoundTag())); }
}
