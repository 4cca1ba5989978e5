// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneLampFuel, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import tc4revival.aspect.Aspect;

public class ArcaneLampFuel {
    public interface Host { Direction facing(); EssentiaTransport neighbor(Direction side); default void changed() {} }
    /** Charges one essentia gives; the lamp draws the next once it has fewer than one use costs. */
    static final int CHARGES_PER_ESSENTIA = 10;
    private final Host host; private final boolean fertility; private int charges;
    public ArcaneLampFuel(Host host, boolean fertility) { this.host = host; this.fertility = fertility; }
    public int charges() { return charges; }
    public void consume(int amount) { charges = Math.max(0, charges - amount); host.changed(); }
    /** Refills from the essentia beside the lamp's mount: Victus for the lamp of fertility, Herba for the lamp of growth. */
    public void tick() {
        int use = fertility ? 2 : 1;
        if (charges >= use) return;
        Direction side = host.facing();
        EssentiaTransport neighbor = host.neighbor(side);
        if (neighbor == null || !neighbor.canOutput(side.m_122424_())) return;
        if (neighbor.takeEssentia(fertility ? Aspect.LIFE : Aspect.PLANT, 1, side.m_122424_()) == 1) {
            charges += CHARGES_PER_ESSENTIA;
            host.changed();
        }
    }
    public void load(CompoundTag tag) { charges = tag.m_128451_("Charges"); }
    public void save(CompoundTag tag) { tag.m_128405_("Charges", charges); }
}
