// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.EntityModelSet, only what dorvovo calls.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
