// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import java.util.Optional;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.world.entity.LivingEntity;

public interface IRangedAttackTask extends IMaidTask {
    static Optional<? extends LivingEntity> findFirstValidAttackTarget(EntityMaid maid) { return Optional.empty(); }

    void performRangedAttack(EntityMaid maid, LivingEntity target, float distanceFactor);
}
