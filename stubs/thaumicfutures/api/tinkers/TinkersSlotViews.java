// Stand-in for Thaumic Futures: thaumicfutures.api.tinkers.TinkersSlotViews, only what dorvovo calls.
package thaumicfutures.api.tinkers;

import java.util.*;
import slimeknights.tconstruct.library.tools.nbt.IModDataView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class TinkersSlotViews {
    public interface Modifier { IModDataView modify(ToolStack tool, IModDataView stored, IModDataView base, IModDataView current); }
    private static final Map<String, Modifier> MODIFIERS = new LinkedHashMap<>();
    public static void registerSlotViewModifier(String id, int priority, Modifier modifier) { MODIFIERS.put(id, modifier); }
    public static IModDataView apply(ToolStack tool, IModDataView stored, IModDataView base) { IModDataView current = base; for (Modifier m : MODIFIERS.values()) current = m.modify(tool, stored, base, current); return current; }
}
