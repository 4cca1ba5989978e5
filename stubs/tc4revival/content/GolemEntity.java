// Stand-in for the Thaumcraft 4 port: tc4revival.content.GolemEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class GolemEntity extends PathfinderMob {
    public GolemEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
