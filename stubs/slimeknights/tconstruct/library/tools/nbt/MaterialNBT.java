// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.nbt.MaterialNBT, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;

public class MaterialNBT {
    public static final MaterialNBT EMPTY = new MaterialNBT(List.of());
    private final List<MaterialVariant> list;
    public MaterialNBT(List<MaterialVariant> list) { this.list = List.copyOf(list); }
    public List<MaterialVariant> getList() { return list; }
}
