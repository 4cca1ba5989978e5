// Stand-in for Create 6 (catnip): net.createmod.catnip.data.IntAttached, only what dorvovo calls.
package net.createmod.catnip.data;

public class IntAttached<V> extends Pair<Integer, V> {
    protected IntAttached(Integer first, V second) { super(first, second); }
    public static <V> IntAttached<V> with(int number, V value) { return new IntAttached<>(number, value); }
    public V getValue() { return getSecond(); }
}
