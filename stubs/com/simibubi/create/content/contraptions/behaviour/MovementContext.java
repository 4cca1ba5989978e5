// Stand-in for Create 6: com.simibubi.create.content.contraptions.behaviour.MovementContext, only what dorvovo calls.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.content.contraptions.Contraption;
import java.util.function.UnaryOperator;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

public class MovementContext {
    public Vec3 position, motion, relativeMotion;
    public UnaryOperator<Vec3> rotation = v -> v;
    public Level world;
    public BlockState state;
    public BlockPos localPos;
    public CompoundTag blockEntityData;
    public boolean stall, disabled, firstMovement;
    public CompoundTag data;
    public Contraption contraption;
    public Object temporaryData;
    public MovementContext(Level world, StructureBlockInfo info, Contraption contraption) {
        this.world = world; this.state = info.f_74676_(); this.blockEntityData = info.f_74677_(); this.localPos = info.f_74675_();
        this.contraption = contraption; this.data = new CompoundTag(); this.motion = Vec3.f_82478_; this.relativeMotion = Vec3.f_82478_; this.firstMovement = true;
    }
    /**
     * Always 0 in this stub; Create's version derives a speed from the block's motion or the
     * contraption's rotation.
     */
    public float getAnimationSpeed() { return 0; }
    public MountedItemStorage getItemStorage() { return contraption == null ? null : contraption.getStorage().getAllItemStorages().get(localPos); }
}
