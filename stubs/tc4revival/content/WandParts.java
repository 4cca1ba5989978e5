// Stand-in for the Thaumcraft 4 port: tc4revival.content.WandParts, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.nbt.CompoundTag;

public class WandParts {
    public static class Rod {
        public final String tag; private final int capacity; private final boolean staff;
        public Rod(String tag, int capacity, boolean staff) { this.tag = tag; this.capacity = capacity; this.staff = staff; RODS.put(tag, this); }
        public int capacity() { return capacity; }
        public boolean staff() { return staff; }
    }
    public static class Cap {
        public final String tag; private final float discount;
        public Cap(String tag, float discount) { this.tag = tag; this.discount = discount; CAPS.put(tag, this); }
        public float discount() { return discount; }
    }
    static final Map<String, Rod> RODS = new LinkedHashMap<>();
    static final Map<String, Cap> CAPS = new LinkedHashMap<>();
    public static final Rod WOOD = new Rod("wood", 25, false);
    public static final Cap IRON = new Cap("iron", 0.1F);
    public static Rod rod(CompoundTag tag) { String id = tag == null ? "" : tag.m_128461_("rod"); String k = id.isEmpty() ? "wood" : id; return RODS.containsKey(k) ? RODS.get(k) : new Rod(k, 25, false); }
    public static Cap cap(CompoundTag tag) { String id = tag == null ? "" : tag.m_128461_("cap"); String k = id.isEmpty() ? "iron" : id; return CAPS.containsKey(k) ? CAPS.get(k) : new Cap(k, 0.1F); }
    public static boolean sceptre(CompoundTag tag) { return tag != null && tag.m_128471_("sceptre"); }
}
