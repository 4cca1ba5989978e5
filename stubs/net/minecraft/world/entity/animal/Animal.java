// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.Animal, only what dorvovo calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    private int inLove;
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
    public boolean m_27593_() { return inLove > 0; }
    /**
     * Ignores player; Minecraft also records it as love cause.
     */
    public void m_27595_(Player player) { inLove = 600; }
}
