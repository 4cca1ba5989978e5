// Stand-in for Create 6 (catnip): net.createmod.catnip.data.Pair, only what dorvovo calls.
package net.createmod.catnip.data;

/**
 * Pairs compare by identity here, since catnip's Pair overrides equals and hashCode but this one
 * does not.
 */
public class Pair<F, S> {
    F first;
    S second;
    protected Pair(F first, S second) { this.first = first; this.second = second; }
    public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
    public F getFirst() { return first; }
    public S getSecond() { return second; }
    public void setFirst(F first) { this.first = first; }
    public void setSecond(S second) { this.second = second; }
}
