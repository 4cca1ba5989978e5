// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.SlotType, only what dorvovo calls.
package slimeknights.tconstruct.library.tools;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SlotType {
    private static final Map<String, SlotType> SLOT_TYPES = new LinkedHashMap<>();
    public static final SlotType UPGRADE = getOrCreate("upgrades");
    private final String name;
    private SlotType(String name) { this.name = name; }
    public static SlotType getOrCreate(String name) { return SLOT_TYPES.computeIfAbsent(name, SlotType::new); }
    public String getName() { return name; }
}
