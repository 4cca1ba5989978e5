// Stand-in for Create 6 (ponder): net.createmod.ponder.api.level.PonderLevel, only what dorvovo calls.
package net.createmod.ponder.api.level;

import net.minecraft.world.level.Level;

public abstract class PonderLevel extends Level {}
