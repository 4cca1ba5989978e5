// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.AspectNbt, only what dorvovo calls.
package tc4revival.aspect;

import net.minecraft.nbt.CompoundTag;

public class AspectNbt {
    public record Result(AspectAmounts amounts) {}
    public static Result read(CompoundTag tag, AspectCatalog catalog) { return read(tag, "Aspects", catalog); }
    public static Result read(CompoundTag tag, String key, AspectCatalog catalog) { AspectAmounts out = new AspectAmounts(); CompoundTag c = tag.m_128469_(key); for (String k : c.m_128431_()) catalog.find(k).ifPresent(a -> out.add(a, c.m_128451_(k))); return new Result(out); }
    public static void write(CompoundTag tag, AspectAmounts amounts) { write(tag, "Aspects", amounts); }
    public static void write(CompoundTag tag, String key, AspectAmounts amounts) { CompoundTag c = new CompoundTag(); amounts.view().forEach((a, n) -> c.m_128405_(a.tag(), n)); tag.m_128365_(key, c); }
}
