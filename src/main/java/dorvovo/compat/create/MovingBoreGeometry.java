package dorvovo.compat.create;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * The dig area of a bore carried on a contraption: parallel rays through a disc of the given
 * radius around the bore's axis, running from its front face forward.
 */
public final class MovingBoreGeometry
{
    /** How far ahead of the bore a ray reaches, in blocks, like the stationary bore. */
    public static final double LENGTH = 64;

    public record Ray(Vec3 from, Vec3 to)
    {
    }

    private MovingBoreGeometry()
    {
    }

    /**
     * A negative radius gives no rays. The face sits half a block ahead of position along
     * direction.
     */
    public static Iterable<Ray> rays(Vec3 position, Vec3 direction, int radius)
    {
        Vec3 forward = direction.m_82541_();
        // The disc is spanned by two axes square to the bore; world up serves as the reference
        // unless the bore points (almost) straight up or down, where east does.
        Vec3 side = forward.m_82537_(Math.abs(forward.f_82480_) > 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0)).m_82541_();
        // Unit length and square to forward, because side is already normalised and square to
        // forward.
        Vec3 up = side.m_82537_(forward);
        Vec3 face = position.m_82549_(forward.m_82490_(0.5));
        List<Ray> rays = new ArrayList<>();
        // Offsets on whole blocks within the radius; radius 2 gives 13 rays, radius 0 the axis alone.
        for(int a = -radius; a <= radius; a++)
            for(int b = -radius; b <= radius; b++)
                if(a * a + b * b <= radius * radius)
                {
                    Vec3 from = face.m_82549_(side.m_82490_(a)).m_82549_(up.m_82490_(b));
                    // Every ray is LENGTH long and parallel to the axis.
                    rays.add(new Ray(from, from.m_82549_(forward.m_82490_(LENGTH))));
                }
        return rays;
    }
}
