// Stand-in for Create 6: com.simibubi.create.content.logistics.depot.EntityLauncher, only what dorvovo calls.
package com.simibubi.create.content.logistics.depot;

public class EntityLauncher {
    private final int horizontalDistance, verticalDistance;
    public EntityLauncher(int horizontalDistance, int verticalDistance) { this.horizontalDistance = horizontalDistance; this.verticalDistance = verticalDistance; }
    // The launch arc rises above the higher of its two ends by a quarter of its horizontal distance (at least a
    // block) and falls under the game's gravity of 0.08 blocks per tick squared: the time up to the top and the
    // time down from it to the target, rounded up to whole ticks.
    public int getTotalFlyingTicks() {
        double gravity = 0.08;
        double apex = Math.max(0, verticalDistance) + Math.max(1, horizontalDistance / 4.0);
        return (int) Math.ceil(Math.sqrt(2 * apex / gravity) + Math.sqrt(2 * (apex - verticalDistance) / gravity));
    }
}
