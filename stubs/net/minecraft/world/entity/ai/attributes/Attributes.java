// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.attributes.Attributes, only what dorvovo calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /**
     * Unclamped here, where Minecraft uses a ranged attribute.
     */
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0) {};
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0) {};
}
