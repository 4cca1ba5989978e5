// Stand-in for Create 6: com.simibubi.create.content.kinetics.deployer.DeployerMovementBehaviour, only what dorvovo calls.
package com.simibubi.create.content.kinetics.deployer;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

public class DeployerMovementBehaviour implements MovementBehaviour {}
