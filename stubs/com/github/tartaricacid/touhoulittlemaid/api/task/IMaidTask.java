// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import java.util.ArrayList;
import java.util.List;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

public interface IMaidTask {
    ResourceLocation getUid();
    ItemStack getIcon();
    SoundEvent getAmbientSound(EntityMaid maid);
    List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid);
    default List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createRideBrainTasks(EntityMaid maid) { return new ArrayList<>(); }
    default boolean isEnable(EntityMaid maid) { return true; }
    default boolean enablePanic(EntityMaid maid) { return true; }
    default boolean enableLookAndRandomWalk(EntityMaid maid) { return true; }
}
