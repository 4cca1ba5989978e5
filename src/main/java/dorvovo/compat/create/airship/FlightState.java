/*
 * Holds one ship's mutable flight data: where and how it is facing, its progress on the route
 * graph, any transition path, control input, and schedule and cargo tags. Fields marked
 * `transient` are left out of Java's default serialization. The only behaviour is `stop`, which
 * halts the ship without leaving the graph.
 */
package dorvovo.compat.create.airship;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public final class FlightState {
    public final UUID id;
    public ResourceLocation dimension;
    public Vec3 position;
    public float yaw, pitch;
    public Direction initialFacing = Direction.SOUTH;
    public double speed;
    public double distance;
    /**
     * Starts at the navigation default.
     */
    public transient double acceleration = FlightNavigation.ACCELERATION;
    /**
     * Ids of graph nodes and routes; null means not on that element. `FlightReattachment.detach`
     * nulls them all.
     */
    public UUID atNode, route, fromNode, selectedExit, plannedExit, incomingRoute, choiceNode, transitionFromRoute,
            transitionToRoute, transitionToNode, activeBend;
    public Vec3 motionDirection;
    public boolean freeControl, requireSpaceReturn, rotateAtJoin, pivotPass;
    public double dockDistanceTotal;
    public transient boolean leftHeld, rightHeld, downHeld;
    public transient boolean modeGestureLatched;
    public transient int modeGestureTicks;
    public transient int rejoinRetryTicks;
    /**
     * `transitionDistance` is progress along `transition`; `transitionEndDistance` is where the
     * ship joins the target route, measured from `transitionToNode`.
     */
    public double transitionDistance, transitionEndDistance;
    public FlightPath transition;
    public boolean dockSelected, selectionLocked, aligned, automatic, paused, rejoining, rejoinAutomatic;
    public int fuelTicks, scheduleIndex, waitTicks, alignmentTicks;
    public float alignmentStartYaw, alignmentTargetYaw;
    /**
     * Starts at full throttle.
     */
    public double throttle = 1;
    public CompoundTag contraption = new CompoundTag();
    public CompoundTag schedule = new CompoundTag();
    public CompoundTag waitState = new CompoundTag();
    public String message = "", scheduleTitle = "";
    public CompoundTag passengers = new CompoundTag();
    public UUID portalExitNode;
    public transient boolean forward, reverse, dockHeld, awaitingThrottleRelease, reverseTravel;
    public transient long lastInputTick;
    public transient int previousChoice;

    public FlightState(UUID id, ResourceLocation dimension, Vec3 position) {
        this.id = id;
        this.dimension = dimension;
        this.position = position;
    }

    /**
     * Zeroes speed and clears the forward and reverse inputs, but keeps route and transition
     * state, unlike `FlightReattachment.detach`.
     */
    public void stop(String message) {
        speed = 0;
        reverse = forward = false;
        this.message = message;
    }
}
