// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import java.util.Comparator;
import java.util.Optional;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.world.entity.LivingEntity;

public interface IRangedAttackTask extends IMaidTask {
    /** The nearest living entity within 24 blocks (the range at which a ranged task lets its target go) that the maid may attack, never her owner. */
    static Optional<? extends LivingEntity> findFirstValidAttackTarget(EntityMaid maid) {
        return maid.m_9236_().m_6443_(LivingEntity.class, maid.m_20191_().m_82400_(24),
                e -> e != maid && e != maid.m_269323_() && e.m_6084_() && maid.m_6779_(e) && maid.m_20280_(e) <= 24 * 24)
                .stream().min(Comparator.comparingDouble(maid::m_20280_));
    }

    void performRangedAttack(EntityMaid maid, LivingEntity target, float distanceFactor);
}
