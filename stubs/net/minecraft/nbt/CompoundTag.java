// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.CompoundTag, only what dorvovo calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, whereas the game's compound tag keeps them in a HashMap with
     * no fixed order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    public CompoundTag() {}
    public byte m_7060_() { return TAG_COMPOUND; }
    public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.m_6426_())); return c; }
    public String m_7916_() { return Val.snbt(this); }
    public String toString() { return m_7916_(); }
    /**
     * This stub measures the UTF-8 length of the SNBT text, whereas the game estimates the binary
     * NBT size.
     */
    public int m_263179_() { return m_7916_().getBytes(java.nio.charset.StandardCharsets.UTF_8).length; }
    public boolean equals(Object o) { return o == this || o instanceof CompoundTag c && tags.equals(c.tags); }
    public int hashCode() { return tags.hashCode(); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public Tag m_128365_(String k, Tag v) { return tags.put(k, v); }
    public void m_128344_(String k, byte v) { tags.put(k, new Val(TAG_BYTE, v)); }
    public void m_128376_(String k, short v) { tags.put(k, new Val(TAG_SHORT, v)); }
    public void m_128405_(String k, int v) { tags.put(k, new Val(TAG_INT, v)); }
    public void m_128356_(String k, long v) { tags.put(k, new LongTag(v)); }
    public void m_128350_(String k, float v) { tags.put(k, new Val(TAG_FLOAT, v)); }
    public void m_128347_(String k, double v) { tags.put(k, new Val(TAG_DOUBLE, v)); }
    public void m_128359_(String k, String v) { tags.put(k, new StringTag(v)); }
    public void m_128379_(String k, boolean v) { m_128344_(k, (byte) (v ? 1 : 0)); }
    public void m_128382_(String k, byte[] v) { tags.put(k, new Val(TAG_BYTE_ARRAY, v)); }
    public void m_128388_(String k, long[] v) { tags.put(k, new Val(TAG_LONG_ARRAY, v)); }
    public void m_128362_(String k, UUID v) { tags.put(k, NbtUtils.m_129226_(v)); }
    public boolean m_128403_(String k) { return tags.get(k) instanceof Val v && v.v instanceof int[] a && a.length == 4; }
    public UUID m_128342_(String k) { return NbtUtils.m_129233_(tags.get(k)); }
    public Tag m_128423_(String k) { return tags.get(k); }
    public byte m_128435_(String k) { Tag t = tags.get(k); return t == null ? 0 : t.m_7060_(); }
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    public boolean m_128425_(String k, int type) { int id = m_128435_(k); return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE; }
    public void m_128473_(String k) { tags.remove(k); }
    private Number num(String k) { return Val.num(tags.get(k)); }
    public byte m_128445_(String k) { return num(k).byteValue(); }
    public short m_128448_(String k) { return num(k).shortValue(); }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public String getString(String k) { return m_128461_(k); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return tags.get(k) instanceof Val v && v.v instanceof String s ? s : ""; }
    private Object arr(String k, int id) { return tags.get(k) instanceof Val v && v.id == id ? v.v : null; }
    public byte[] m_128463_(String k) { return arr(k, TAG_BYTE_ARRAY) instanceof byte[] a ? a : new byte[0]; }
    public long[] m_128467_(String k) { return arr(k, TAG_LONG_ARRAY) instanceof long[] a ? a : new long[0]; }
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) { return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag(); }
    public CompoundTag m_128391_(CompoundTag o) { o.tags.forEach((k, v) -> { if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag m) m.m_128391_(c); else tags.put(k, v.m_6426_()); }); return this; }
}
