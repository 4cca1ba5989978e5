// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.trainControls.ControlsInteractionBehaviour, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.trainControls;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;

public class ControlsInteractionBehaviour extends MovingInteractionBehaviour {}
