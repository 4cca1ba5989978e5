// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.StringTag, only what dorvovo calls.
package net.minecraft.nbt;

public class StringTag extends Val {
    StringTag(String v) { super(TAG_STRING, v); }
    /**
     * Null is kept; Minecraft rejects it.
     */
    public static StringTag m_129297_(String v) { return new StringTag(v); }
    public Tag m_6426_() { return this; }
}
