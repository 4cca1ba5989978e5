// Stand-in for Forge 1.20.1: net.minecraftforge.common.crafting.conditions.ICondition, only what dorvovo calls.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

public interface ICondition {
    ResourceLocation getID();
    boolean test(IContext context);
    interface IContext {
        IContext EMPTY = new IContext() {};
    }
}
