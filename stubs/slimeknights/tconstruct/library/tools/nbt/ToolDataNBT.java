// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.nbt.ToolDataNBT, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.nbt;

import net.minecraft.nbt.CompoundTag;

public class ToolDataNBT extends ModDataNBT {
    public ToolDataNBT() { super(); }
    public ToolDataNBT(CompoundTag data) { super(data); }
}
