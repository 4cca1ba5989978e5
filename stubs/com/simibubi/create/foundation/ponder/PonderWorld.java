// Stand-in for Create 0.5.1: com.simibubi.create.foundation.ponder.PonderWorld, only what dorvovo calls.
package com.simibubi.create.foundation.ponder;

import net.minecraft.world.level.Level;

public abstract class PonderWorld extends Level {}
