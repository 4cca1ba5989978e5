// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.LongTag, only what dorvovo calls.
package net.minecraft.nbt;

public class LongTag extends Val {
    LongTag(long v) { super(TAG_LONG, v); }
    public static LongTag m_128882_(long v) { return new LongTag(v); }
    public long m_7046_() { return (Long) v; }
    public Tag m_6426_() { return this; }
}
