// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.player.Abilities, only what dorvovo calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_, f_35935_, f_35936_, f_35937_, f_35938_ = true;
}
