// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.nbt.ModDataNBT, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.function.BiFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import slimeknights.tconstruct.library.tools.SlotType;

public class ModDataNBT implements IModDataView {
    protected final CompoundTag data;
    public ModDataNBT() { this(new CompoundTag()); }
    public ModDataNBT(CompoundTag data) { this.data = data; }
    public CompoundTag getData() { return data; }
    @Override public <T> T get(ResourceLocation name, BiFunction<CompoundTag, String, T> function) { return function.apply(data, name.toString()); }
    @Override public boolean contains(ResourceLocation name) { return data.m_128441_(name.toString()); }
    @Override public boolean contains(ResourceLocation name, int type) { return data.m_128425_(name.toString(), type); }
    @Override public int getSlots(SlotType type) { return data.m_128451_(type.getName()); }
    public void setSlots(SlotType type, int count) { data.m_128405_(type.getName(), count); }
    public void addSlots(SlotType type, int count) { setSlots(type, getSlots(type) + count); }
    public void putInt(ResourceLocation name, int value) { data.m_128405_(name.toString(), value); }
}
