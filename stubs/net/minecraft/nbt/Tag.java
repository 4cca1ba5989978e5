// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.Tag, only what dorvovo calls.
package net.minecraft.nbt;

import java.util.StringJoiner;

public interface Tag {
    int TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_LONG_ARRAY = 12, TAG_ANY_NUMERIC = 99;
    byte m_7060_();
    Tag m_6426_();
    default String m_7916_() { return toString(); }
}

class Val implements Tag {
    final byte id; final Object v;
    Val(int id, Object v) { this.id = (byte) id; this.v = v; }
    public byte m_7060_() { return id; }
    public Tag m_6426_() { return new Val(id, v instanceof byte[] b ? b.clone() : v instanceof int[] i ? i.clone() : v instanceof long[] l ? l.clone() : v); }
    public String m_7916_() { return v instanceof String s ? s : snbt(this); }
    public String toString() { return snbt(this); }
    public boolean equals(Object o) { return o instanceof Val w && w.id == id && java.util.Objects.deepEquals(v, w.v); }
    public int hashCode() { return java.util.Arrays.deepHashCode(new Object[]{v}) * 31 + id; }
    /**
     * Values are always double-quoted here, whereas the game switches to single quotes when the
     * text holds a double quote.
     */
    static String str(String s) { return s.matches("[A-Za-z0-9._+-]+") ? s : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
    static String snbt(Tag t) {
        if (t instanceof CompoundTag c) { StringJoiner j = new StringJoiner(",", "{", "}"); for (String k : c.m_128431_()) j.add(str(k) + ":" + snbt(c.m_128423_(k))); return j.toString(); }
        if (t instanceof ListTag l) { StringJoiner j = new StringJoiner(",", "[", "]"); for (Tag e : l) j.add(snbt(e)); return j.toString(); }
        Object v = ((Val) t).v;
        if (v instanceof String s) return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        if (v instanceof byte[] a) { StringJoiner j = new StringJoiner(",", "[B;", "]"); for (byte b : a) j.add(b + "b"); return j.toString(); }
        if (v instanceof int[] a) { StringJoiner j = new StringJoiner(",", "[I;", "]"); for (int b : a) j.add(b + ""); return j.toString(); }
        if (v instanceof long[] a) { StringJoiner j = new StringJoiner(",", "[L;", "]"); for (long b : a) j.add(b + "L"); return j.toString(); }
        return v + (v instanceof Byte ? "b" : v instanceof Short ? "s" : v instanceof Long ? "L" : v instanceof Float ? "f" : v instanceof Double ? "d" : "");
    }
    static Number num(Tag t) { return t instanceof Val w && w.v instanceof Number n ? n : 0; }
}
