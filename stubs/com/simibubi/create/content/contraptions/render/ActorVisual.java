// Stand-in for Create 6: com.simibubi.create.content.contraptions.render.ActorVisual, only what dorvovo calls.
package com.simibubi.create.content.contraptions.render;

public abstract class ActorVisual {}
