/*
 * Estimates how far a saved node's aspects would have refilled while it was inactive, from its NBT
 * state, lock level and the current time. It returns the projected total, the capacity and a
 * min/max range for each base aspect.
 */
package dorvovo.compat.nodemap;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeModifier;

public final class NodeRecoveryProjection {
    public record Range(int minimum, int maximum, int capacity) {}
    public record Projection(long total, long capacity, Map<Aspect,Range> aspects) {}

    public static Projection project(CompoundTag state, int lock, long now, boolean offlineRecovery) {
        AspectAmounts current = AspectNbt.read(state, TCAspects.catalog()).amounts();
        AspectAmounts base = AspectNbt.read(state, "AspectsBase", TCAspects.catalog()).amounts(); long deficit=0L;
        // Only aspects present in current count towards the deficit.
        for (Aspect a:current.aspects()) deficit+=Math.max(0, base.amount(a)-current.amount(a));
        AuraNodeModifier modifier = state.m_128441_("modifier") ? AuraNodeModifier.fromId(state.m_128445_("modifier")) : null;
        // FADING gives 0, which disables recovery. A node with no modifier uses 600.
        int period = switch(modifier) { case BRIGHT->400; case PALE->900; case FADING->0; case null -> 600; };
        long elapsed = Math.max(0L, now - state.m_128454_("lastActive")); long total=0L;
        // With period 600, lock 0 and elapsed 450000, the result is 450000/(600*75), which is 10
        // points, capped by the deficit and the base total. Lock 1 doubles the divisor and lock 2
        // multiplies it by 20.
        if (offlineRecovery && period > 0 && state.m_128454_("lastActive") > 0L && elapsed > period * 75L) total = Math.min(deficit, Math.min(base.total(), elapsed / (period * (lock == 1 ? 2L : lock == 2 ? 20L : 1L) * 75L)));
        Map<Aspect,Range> sparse = new LinkedHashMap<>();
        // An aspect missing from current has no room. The minimum assumes the other aspects' room
        // fills first, and the maximum assumes this aspect takes all the recovered points it has
        // room for.
        for (Aspect a : base.aspects()) { int amount=current.amount(a), room=current.contains(a)?Math.max(0,base.amount(a)-amount):0; int min=amount+(int)Math.max(0L,total-(deficit-room)),max=amount+(int)Math.min(total,room); sparse.put(a,new Range(min,max,base.amount(a))); }
        return new Projection(current.total()+total, base.total(), sparse);
    }
}
