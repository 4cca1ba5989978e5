// Stand-in for Industrial Foregoing: com.buuz135.industrial.item.MobImprisonmentToolItem, only what dorvovo calls.
package com.buuz135.industrial.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MobImprisonmentToolItem extends Item {
    public MobImprisonmentToolItem(Properties properties) {
        super(properties);
    }

    /**
     * Always null; Industrial Foregoing rebuilds the captured mob.
     */
    public Entity getEntityFromStack(ItemStack stack, Level level, boolean placeSilent, boolean requirePowered) { return null; }
}
