// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public interface ITickableUpgrade {
    void tick(Entity entity, Level level, BlockPos pos);
}
