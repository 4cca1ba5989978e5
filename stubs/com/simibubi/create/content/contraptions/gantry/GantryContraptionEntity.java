// Stand-in for Create 6: com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions.gantry;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.StructureTransform;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GantryContraptionEntity extends AbstractContraptionEntity {
    public GantryContraptionEntity(EntityType<?> type, Level world) { super(type, world); }
    /**
     * Empty in this stub, so the entity never moves; Create's moves it along the gantry shaft each
     * tick.
     */
    protected void tickContraption() {}
    public Vec3 applyRotation(Vec3 localPos, float partialTicks) { return localPos; }
    public Vec3 reverseRotation(Vec3 localPos, float partialTicks) { return localPos; }
    protected StructureTransform makeStructureTransform() { return new StructureTransform(BlockPos.m_274446_(getAnchorVec().m_82520_(.5, .5, .5)), 0, 0, 0); }
}
