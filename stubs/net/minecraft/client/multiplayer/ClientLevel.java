// Stand-in for Minecraft 1.20.1: net.minecraft.client.multiplayer.ClientLevel, only what dorvovo calls.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final net.minecraft.world.item.crafting.RecipeManager recipes = new net.minecraft.world.item.crafting.RecipeManager();
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }
    public net.minecraft.world.item.crafting.RecipeManager m_7465_() { return recipes; }
    public Iterable<Entity> m_104735_() { return allEntities(); }
    /**
     * Skips Minecraft's client-removal hook after marking the entity removed.
     */
    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity entity = m_6815_(id);
        if (entity != null) { entity.m_142687_(reason); removeEntity(entity); }
    }
}
