// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.ListTag, only what dorvovo calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    public ListTag() {}
    public byte m_7060_() { return TAG_LIST; }
    public ListTag m_6426_() { ListTag c = new ListTag(); for (Tag t : list) c.list.add(t.m_6426_()); return c; }
    public String m_7916_() { return Val.snbt(this); }
    public String toString() { return m_7916_(); }
    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public Tag set(int i, Tag t) { return list.set(i, t); }
    /**
     * There is no element-type check here, whereas the game's list throws
     * UnsupportedOperationException when a tag of another type is added or set.
     */
    public void add(int i, Tag t) { list.add(i, t); }
    public Tag remove(int i) { return list.remove(i); }
    public byte m_7264_() { return list.isEmpty() ? 0 : list.get(0).m_7060_(); }
    private Tag at(int i) { return i >= 0 && i < list.size() ? list.get(i) : null; }
    public CompoundTag m_128728_(int i) { return at(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public int m_128763_(int i) { return Val.num(at(i)).intValue(); }
}
