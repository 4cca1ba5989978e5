// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.nbt.IModDataView, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.function.BiFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import slimeknights.tconstruct.library.tools.SlotType;

public interface IModDataView {
    IModDataView EMPTY = new IModDataView() {
        @Override public <T> T get(ResourceLocation name, BiFunction<CompoundTag, String, T> function) { return function.apply(new CompoundTag(), name.toString()); }
        @Override public boolean contains(ResourceLocation name) { return false; }
        @Override public boolean contains(ResourceLocation name, int type) { return false; }
        @Override public int getSlots(SlotType type) { return 0; }
    };

    <T> T get(ResourceLocation name, BiFunction<CompoundTag, String, T> function);
    boolean contains(ResourceLocation name);
    boolean contains(ResourceLocation name, int type);
    int getSlots(SlotType type);
    default int getInt(ResourceLocation name) { return get(name, CompoundTag::m_128451_); }
}
