// Stand-in for Create 6: com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld, only what dorvovo calls.
package com.simibubi.create.foundation.virtualWorld;

import net.minecraft.world.level.Level;

public abstract class VirtualRenderWorld extends Level {}
