// Stand-in for the Thaumcraft 4 port: tc4revival.content.CrucibleContents, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.AspectNbt;

public class CrucibleContents {
    private final AspectCatalog catalog; private AspectAmounts aspects = new AspectAmounts(); private int water;
    public CrucibleContents(AspectCatalog catalog) { this.catalog = catalog; }
    public AspectAmounts aspects() { return aspects; }
    public int water() { return water; }
    public int fill(int amount, boolean execute) { int put = Math.max(0, Math.min(amount, 1000 - water)); if (execute) water += put; return put; }
    public int empty() { int pollution = (int) aspects.total(); aspects = new AspectAmounts(); water = 0; return pollution; }
    public void load(CompoundTag tag) { water = tag.m_128451_("Water"); aspects = AspectNbt.read(tag, catalog).amounts(); }
    public void save(CompoundTag tag) { tag.m_128405_("Water", water); AspectNbt.write(tag, aspects); }
}
