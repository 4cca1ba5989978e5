/*
 * Computes an offset that pushes a Create contraption clear of world block collisions, and applies
 * it on release. Each collision box of each contraption block becomes an oriented box in world
 * space. contacts shifts those boxes by a trial offset and pairs them with the world blocks they
 * overlap, and the inherited solve gets the first such contact for each trial offset.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionWorld;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Computes and applies an offset that moves a Create contraption out of block collisions. */
public final class RelocationCollision extends RelocationGeometry {
    /**
     * Maps one local collision box into world space as an oriented box, together with the
     * axis-aligned bounds around it that are used to query blocks.
     */
    public static Box transformed(AbstractContraptionEntity entity, BlockPos local, AABB bound, double inset) {
        // The inset is capped at 0.49 of the smallest side so the box never turns inside out: a
        // 0.1-thick slab with inset 0.2 shrinks by 0.049.
        inset=Math.min(inset,Math.min(bound.m_82362_(),Math.min(bound.m_82376_(),bound.m_82385_()))*0.49);bound=bound.m_82406_(inset);Vec3 origin=entity.toGlobalVector(Vec3.m_82528_(local),1);Vec3[] axes=new Vec3[3];Vec3 center=entity.toGlobalVector(Vec3.m_82528_(local).m_82549_(bound.m_82399_()),1);double[]half={bound.m_82362_()/2,bound.m_82376_()/2,bound.m_82385_()/2};Vec3 extent=Vec3.f_82478_;
    // Each axis is the normalised world image of a WORLD offset. The extent adds each axis's
    // absolute components times its half size: half sizes 0.5 on axes (0.707,0,0.707) and
    // (-0.707,0,0.707) give an x extent of 0.707.
    for(int i=0;i<3;i++){axes[i]=entity.toGlobalVector(Vec3.m_82528_(local).m_82549_(WORLD[i]),1).m_82546_(origin).m_82541_();extent=extent.m_82520_(Math.abs(axes[i].f_82479_)*half[i],Math.abs(axes[i].f_82480_)*half[i],Math.abs(axes[i].f_82481_)*half[i]);}
    return new Box(center,axes,half,new AABB(center.m_82546_(extent),center.m_82549_(extent)));
    }

    /**
     * Shapes are read through a ContraptionWorld, and each part of a shape yields one box.
     */
    private static List<Box> boxes(AbstractContraptionEntity entity,double inset){List<Box>out=new ArrayList<>();ContraptionWorld world=new ContraptionWorld(entity.m_9236_(),entity.getContraption());for(StructureTemplate.StructureBlockInfo block:entity.getContraption().getBlocks().values())for(AABB bound:block.f_74676_().m_60812_(world,block.f_74675_()).m_83299_())out.add(transformed(entity,block.f_74675_(),bound,inset));return out;}
    private static List<Contact> contacts(AbstractContraptionEntity entity,List<Box>source,Vec3 delta){List<Contact>out=new ArrayList<>();Level level=entity.m_9236_();for(Box base:source){Box contraption=base.move(delta);for(VoxelShape shape:level.m_186434_(entity,contraption.bounds()))for(AABB bound:shape.m_83299_()){Box other=axisAligned(bound);if(overlaps(contraption,other))out.add(new Contact(contraption,other));}}return out;}

    /**
     * The boxes are built once with no inset and reused for every trial offset.
     */
    public static Vec3 correction(AbstractContraptionEntity entity){List<Box>source=boxes(entity,0);return RelocationGeometry.solve(delta->{List<Contact>hits=contacts(entity,source,delta);return hits.isEmpty()?null:hits.get(0);});}
    /**
     * A zero correction leaves the entity alone; otherwise it moves only when
     * RelocationSessions.clear accepts, and the same vector becomes the contraption's motion.
     */
    public static void release(AbstractContraptionEntity entity){Vec3 correction=correction(entity);if(correction.m_82556_()==0)return;if(RelocationSessions.clear(entity,correction,0)){entity.m_146884_(entity.m_20182_().m_82549_(correction));entity.setContraptionMotion(correction);}}
    private RelocationCollision(){}
}
