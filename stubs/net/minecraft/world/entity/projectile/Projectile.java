// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.Projectile, only what dorvovo calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    /**
     * Plain field here; Minecraft resolves the owner by UUID.
     */
    public Entity m_19749_() { return owner; }
    public void m_5602_(Entity owner) { this.owner = owner; }
}
