// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.nbt.IToolContext, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;
import net.minecraft.world.item.Item;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

public interface IToolContext {
    Item getItem();
    MaterialNBT getMaterials();
    List<ModifierEntry> getModifierList();
    IModDataView getPersistentData();
    IModDataView getVolatileData();
    default int getModifierLevel(ModifierId modifier) { for (ModifierEntry entry : getModifierList()) if (entry.getId().equals(modifier)) return entry.getLevel(); return 0; }
}
