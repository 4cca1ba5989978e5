// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.contents.TranslatableContents, only what dorvovo calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key, fallback; private final Object[] args;
    public TranslatableContents(String key, String fallback, Object[] args) { this.key = key; this.fallback = fallback; this.args = args; }
    public String m_237508_() { return key; }
    public Object[] m_237523_() { return args; }
    /**
     * The fallback is not compared here, unlike Minecraft, which also checks it.
     */
    public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && java.util.Arrays.equals(t.args, args); }
    public int hashCode() { return key.hashCode() * 31 + java.util.Arrays.hashCode(args); }
}
