package dorvovo.compat.create.airship;

import java.util.ArrayDeque;

import net.minecraft.world.phys.Vec3;

/**
 * Client buffer of the poses the server sends each tick; the hull plays one per client tick and
 * drops the oldest when packets bunch up, so it never trails the server by more than a few ticks.
 */
public final class FlightPoseTimeline {
    public record Pose(long tick, Vec3 position, float yaw, double speed) {}

    private static final int BACKLOG = 3;
    private final ArrayDeque<Pose> poses = new ArrayDeque<>();
    private long newest = Long.MIN_VALUE;

    /**
     * Late or repeated poses (a tick not after the newest one accepted) are ignored.
     */
    public void accept(Pose pose) {
        if (pose.tick() <= newest) return;
        newest = pose.tick();
        poses.addLast(pose);
    }

    /** Null when nothing new has arrived since the last call. */
    public Pose next() {
        while (poses.size() > BACKLOG) poses.removeFirst();
        return poses.pollFirst();
    }
}
