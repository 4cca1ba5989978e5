// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.NbtUtils, only what dorvovo calls.
package net.minecraft.nbt;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class NbtUtils {
    public static Tag m_129226_(UUID u) { long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits(); return new Val(Tag.TAG_INT_ARRAY, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}); }
    /**
     * A missing or malformed tag gives a fixed UUID here, whereas the game's method throws
     * IllegalArgumentException.
     */
    public static UUID m_129233_(Tag t) { if (!(t instanceof Val v && v.v instanceof int[] a && a.length == 4)) return new UUID(0, 0); return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL); }
    public static CompoundTag m_129224_(BlockPos p) { CompoundTag c = new CompoundTag(); c.m_128405_("X", p.m_123341_()); c.m_128405_("Y", p.m_123342_()); c.m_128405_("Z", p.m_123343_()); return c; }
    public static CompoundTag m_129202_(BlockState s) {
        CompoundTag c = new CompoundTag(); c.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256975_.m_7981_(s.m_60734_())));
        if (!s.m_61148_().isEmpty()) { CompoundTag p = new CompoundTag(); s.m_61148_().forEach((k, v) -> p.m_128359_(k.m_61708_(), name(k, v))); c.m_128365_("Properties", p); }
        return c;
    }
    @SuppressWarnings({"unchecked", "rawtypes"}) private static String name(Property p, Comparable v) { return p.m_6940_(v); }
}
