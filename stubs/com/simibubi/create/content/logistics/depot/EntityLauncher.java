// Stand-in for Create 6: com.simibubi.create.content.logistics.depot.EntityLauncher, only what dorvovo calls.
package com.simibubi.create.content.logistics.depot;

public class EntityLauncher {
    private final int horizontalDistance, verticalDistance;
    public EntityLauncher(int horizontalDistance, int verticalDistance) { this.horizontalDistance = horizontalDistance; this.verticalDistance = verticalDistance; }
    public int getTotalFlyingTicks() { return 0; }
}
