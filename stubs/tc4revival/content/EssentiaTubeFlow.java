// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaTubeFlow, only what dorvovo calls.
package tc4revival.content;

import java.util.EnumSet;
import net.minecraft.core.Direction;
import tc4revival.aspect.Aspect;

public class EssentiaTubeFlow {
    public enum Kind { NORMAL, FILTER, RESTRICTED, BUFFER, DIRECTIONAL, VALVE }
    private final Kind kind; private Aspect filter; private final EnumSet<Direction> closed = EnumSet.noneOf(Direction.class);
    public EssentiaTubeFlow(Kind kind) { this.kind = kind; }
    public Kind kind() { return kind; }
    public Aspect filter() { return filter; }
    public void filter(Aspect filter) { this.filter = filter; }
    public boolean open(Direction side) { return !closed.contains(side); }
    public void setOpen(Direction side, boolean open) { if (open) closed.remove(side); else closed.add(side); }
}
