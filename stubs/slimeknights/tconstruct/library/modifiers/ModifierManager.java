// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.ModifierManager, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ModifierManager {
    private static final Map<ModifierId, Modifier> MODIFIERS = new LinkedHashMap<>();
    public static void register(ModifierId id, Supplier<? extends Modifier> supplier) {
        if (MODIFIERS.containsKey(id)) throw new IllegalArgumentException("Duplicate modifier " + id);
        Modifier modifier = supplier.get();
        modifier.setId(id);
        MODIFIERS.put(id, modifier);
    }
    public static Modifier getValue(ModifierId id) { return MODIFIERS.get(id); }
    public static Map<ModifierId, Modifier> getAllValues() { return MODIFIERS; }
}
