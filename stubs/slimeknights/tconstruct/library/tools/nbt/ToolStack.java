// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.nbt.ToolStack, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

public class ToolStack implements IToolStackView {
    private final ItemStack stack;
    private final CompoundTag nbt;
    /**
     * Materials are never read from the item's tag here and stay empty until setMaterials is
     * called, unlike Tinkers' Construct, which parses them from the stack's NBT.
     */
    private MaterialNBT materials = MaterialNBT.EMPTY;

    protected ToolStack(ItemStack stack) { this.stack = stack; this.nbt = stack.m_41784_(); }
    public static ToolStack from(ItemStack stack) { return new ToolStack(stack); }
    private CompoundTag sub(String key) { if (!nbt.m_128441_(key)) nbt.m_128365_(key, new CompoundTag()); return nbt.m_128469_(key); }
    public ItemStack getItemStack() { return stack; }
    @Override public Item getItem() { return stack.m_41720_(); }
    @Override public MaterialNBT getMaterials() { return materials; }
    public void setMaterials(MaterialNBT materials) { this.materials = materials; }
    @Override public List<ModifierEntry> getModifierList() {
        CompoundTag modifiers = sub("tic_modifiers");
        List<ModifierEntry> list = new ArrayList<>();
        for (String key : modifiers.m_128431_()) list.add(new ModifierEntry(new ModifierId(key), modifiers.m_128451_(key)));
        return list;
    }
    @Override public int getModifierLevel(ModifierId modifier) { return sub("tic_modifiers").m_128451_(modifier.toString()); }
    public void addModifier(ModifierId modifier, int level) { CompoundTag m = sub("tic_modifiers"); int total = m.m_128451_(modifier.toString()) + level; if (total > 0) m.m_128405_(modifier.toString(), total); else m.m_128473_(modifier.toString()); }
    public void removeModifier(ModifierId modifier, int level) { addModifier(modifier, -level); }
    @Override public ModDataNBT getPersistentData() { return new ModDataNBT(sub("tic_persistent_data")); }
    @Override public IModDataView getVolatileData() { return new ToolDataNBT(sub("tic_volatile_data")); }
    @Override public int getDamage() { return nbt.m_128451_("Damage"); }
    @Override public void setDamage(int damage) { nbt.m_128405_("Damage", Math.max(0, damage)); }
    @Override public boolean isBroken() { return nbt.m_128471_("tic_broken"); }
    public void setBroken(boolean broken) { nbt.m_128379_("tic_broken", broken); }
    @Override public boolean isUnbreakable() { return nbt.m_128471_("Unbreakable"); }
}
