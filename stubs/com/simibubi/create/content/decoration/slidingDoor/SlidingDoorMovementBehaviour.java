// Stand-in for Create 6: com.simibubi.create.content.decoration.slidingDoor.SlidingDoorMovementBehaviour, only what dorvovo calls.
package com.simibubi.create.content.decoration.slidingDoor;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

/**
 * Adds nothing here; Create's opens and shuts doors on moving contraptions.
 */
public class SlidingDoorMovementBehaviour implements MovementBehaviour {}
