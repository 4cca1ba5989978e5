/*
 * Registers wand combat as a maid ranged-attack task and builds the brain behaviors that run it.
 * At priority 3, one behavior starts attacking when the maid's main hand holds a casting wand and
 * another drops a target she cannot attack or that is more than 24 blocks away. At priority 4,
 * Cast runs while an attack target is remembered, calling MaidWandCombat.tick each tick and stop
 * when it ends. Normal and ridden brains get the same list.
 */
package dorvovo.compat.maid;

import com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.StartAttacking;
import net.minecraft.world.entity.ai.behavior.StopAttackingIfTargetInvalid;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;

public final class MaidWandTask implements IRangedAttackTask {
    public static final ResourceLocation ID = new ResourceLocation("dorvovo:wand_combat");

    @Override
    public ResourceLocation getUid() {
        return ID;
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(TCItems.CASTING_WAND.get());
    }

    @Override
    public SoundEvent getAmbientSound(EntityMaid maid) {
        return null;
    }

    @Override
    public boolean isEnable(EntityMaid maid) {
        return RevivalFeatures.Group.MAID.enabled();
    }

    @Override
    public boolean enablePanic(EntityMaid maid) {
        // Panic is turned off for this task, and so are idle looking and random walking below.
        return false;
    }

    @Override
    public boolean enableLookAndRandomWalk(EntityMaid maid) {
        return false;
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
        // Normal and ridden brains share one task list.
        return this.createRideBrainTasks(maid);
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createRideBrainTasks(EntityMaid maid) {
        // 576 is 24 squared, compared against squared distance. The list is wrapped in an
        // ArrayList because List.of is immutable.
        return new ArrayList<>(List.of(Pair.of(3, StartAttacking.m_257741_(e -> e.m_21205_().m_41720_() instanceof CastingWandItem, IRangedAttackTask::findFirstValidAttackTarget)), Pair.of(3, StopAttackingIfTargetInvalid.m_257990_(target -> !maid.m_6779_(target) || maid.m_20280_(target) > 576)), Pair.of(4, new Cast())));
    }

    @Override
    public void performRangedAttack(EntityMaid maid, LivingEntity target, float distance) {
        // A ranged attack routed here goes through the same tick as the Cast behavior.
        MaidWandCombat.tick(maid, target);
    }

    private static final class Cast extends Behavior<EntityMaid> {
        Cast() {
            // Starts only when an attack target memory is present, and each run lasts at most 1200
            // ticks.
            super(Map.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT), 1200);
        }

        @Override
        protected boolean m_6737_(ServerLevel level, EntityMaid maid, long time) {
            // Keeps running as long as the attack target memory holds a value.
            return maid.m_6274_().m_21874_(MemoryModuleType.f_26372_);
        }

        @Override
        protected void m_6725_(ServerLevel level, EntityMaid maid, long time) {
            maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).ifPresent(target -> MaidWandCombat.tick(maid, target));
        }

        @Override
        protected void m_6732_(ServerLevel level, EntityMaid maid, long time) {
            // Ending the behavior, including by timeout, releases any wand still being channelled.
            MaidWandCombat.stop(maid);
        }
    }
}
