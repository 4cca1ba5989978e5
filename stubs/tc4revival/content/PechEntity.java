// Stand-in for the Thaumcraft 4 port: tc4revival.content.PechEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class PechEntity extends PathfinderMob {
    public PechEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
    public void m_7380_(CompoundTag tag) { super.m_7380_(tag); }
    public void m_7378_(CompoundTag tag) { super.m_7378_(tag); }
}
