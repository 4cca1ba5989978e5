// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneLampFuel, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

public class ArcaneLampFuel {
    public interface Host { Direction facing(); EssentiaTransport neighbor(Direction side); default void changed() {} }
    private final Host host; private final boolean fertility; private int charges;
    public ArcaneLampFuel(Host host, boolean fertility) { this.host = host; this.fertility = fertility; }
    public int charges() { return charges; }
    public void consume(int amount) { charges = Math.max(0, charges - amount); host.changed(); }
    public void tick() {}
    public void load(CompoundTag tag) { charges = tag.m_128451_("Charges"); }
    public void save(CompoundTag tag) { tag.m_128405_("Charges", charges); }
}
