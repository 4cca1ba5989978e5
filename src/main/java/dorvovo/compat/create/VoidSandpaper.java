/*
 * Defines a sandpaper item with a fixed durability of 16 that adds warp 1. It repairs itself each
 * tick through VoidEquipment when level.f_46443_ is false, and accepts only void material for
 * repair.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.equipment.sandPaper.SandPaperItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import tc4revival.content.MaterialType;
import tc4revival.content.RepairableItem;
import tc4revival.content.TCItems;
import tc4revival.content.VoidEquipment;
import tc4revival.content.WarpingGear;

public class VoidSandpaper extends SandPaperItem implements RepairableItem, WarpingGear
{
    public VoidSandpaper()
    {
        super(new Item.Properties().m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public int getMaxDamage(ItemStack stack)
    {
        return 16;
    }

    @Override
    public int warp(ItemStack stack, Player player)
    {
        return 1;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity holder, int slot, boolean held)
    {
        // The superclass tick runs first, so its handling is finished before the repair.
        super.m_6883_(stack, level, holder, slot, held);

        if(!level.f_46443_)
        {
            VoidEquipment.repair(stack, holder);
        }
    }

    @Override
    public boolean m_6832_(ItemStack tool, ItemStack material)
    {
        // Only the void material item from TCItems counts as a repair material.
        return material.m_150930_(TCItems.material(MaterialType.VOID));
    }
}
