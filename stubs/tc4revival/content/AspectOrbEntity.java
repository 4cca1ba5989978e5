// Stand-in for the Thaumcraft 4 port: tc4revival.content.AspectOrbEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import tc4revival.aspect.Aspect;

public class AspectOrbEntity extends Entity {
    private final Aspect aspect; private final int amount;
    public AspectOrbEntity(EntityType<? extends AspectOrbEntity> type, Level level) { super(type, level); aspect = null; amount = 0; }
    public AspectOrbEntity(Level level, double x, double y, double z, Aspect aspect, int amount) { super(null, level); this.aspect = aspect; this.amount = amount; m_6034_(x, y, z); }
    public Aspect aspect() { return aspect; }
    public int amount() { return amount; }
}
