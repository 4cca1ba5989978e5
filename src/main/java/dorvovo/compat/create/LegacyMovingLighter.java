/*
 * Supplies client-side lighting bounds for a moving contraption by projecting its local bounding
 * box into world space.
 */
package dorvovo.compat.create;

import com.jozufozu.flywheel.util.box.GridAlignedBB;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.render.NonStationaryLighter;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class LegacyMovingLighter extends NonStationaryLighter<Contraption> {
    public LegacyMovingLighter(Contraption structure) {
        super(structure);
    }

    @Override
    public GridAlignedBB getContraptionBounds() {
        AABB box = contraption.bounds;
        // Without local bounds, it falls back to the entity's own m_20191_ box.
        if (box == null) return GridAlignedBB.from(contraption.entity.m_20191_());
        AABB bounds = null;
        // Corners are projected at partial ticks 0 and 1, and all sixteen points are unioned, so
        // the box covers the motion across the tick.
        for (float partial : new float[]{ 0, 1 }) {
            // Bits 0, 1 and 2 of i choose between each axis's field pair; for example, i = 5 takes
            // the second x field, the first y field and the second z field.
            for (int i = 0; i < 8; i++) {
                Vec3 local = new Vec3(
                        (i & 1) == 0 ? box.f_82288_ : box.f_82291_,
                        (i & 2) == 0 ? box.f_82289_ : box.f_82292_,
                        (i & 4) == 0 ? box.f_82290_ : box.f_82293_
                );
                Vec3 point = contraption.entity.toGlobalVector(local, partial);
                AABB corner = new AABB(point, point);
                bounds = bounds == null ? corner : bounds.m_82367_(corner);
            }
        }
        return GridAlignedBB.from(bounds);
    }
}
