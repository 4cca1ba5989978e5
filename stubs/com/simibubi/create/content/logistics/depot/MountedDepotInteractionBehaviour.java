// Stand-in for Create 6: com.simibubi.create.content.logistics.depot.MountedDepotInteractionBehaviour, only what dorvovo calls.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;

public class MountedDepotInteractionBehaviour extends MovingInteractionBehaviour {}
