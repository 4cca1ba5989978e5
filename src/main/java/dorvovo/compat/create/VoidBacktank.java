/*
 * Defines a backtank item that counts as runic and warping gear and takes the void chestplate's
 * armor material. It repairs itself through VoidEquipment while contraptions are enabled and
 * level.f_46443_ is false. The stack worn in the chest slot is repaired through onArmorTick and
 * any other stack through the general tick, so each stack takes one path. The nested Block and
 * Tile give the placed form its block entity type and a default name.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.equipment.armor.BacktankBlock;
import com.simibubi.create.content.equipment.armor.BacktankBlockEntity;
import com.simibubi.create.content.equipment.armor.BacktankItem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.RepairableItem;
import tc4revival.content.RunicGear;
import tc4revival.content.TCItems;
import tc4revival.content.VoidEquipment;
import tc4revival.content.WarpingGear;

public class VoidBacktank extends BacktankItem implements RepairableItem, RunicGear, WarpingGear
{
    public VoidBacktank()
    {
        // Takes its armor material from the void chestplate, cast because the registered item's
        // static type is not ArmorItem.
        super(((ArmorItem) TCItems.voidArmor(VoidEquipment.Armor.CHESTPLATE)).m_40401_(), new Item.Properties().m_41497_(Rarity.UNCOMMON), new ResourceLocation("dorvovo:void_backtank"), ArcaneCreateContent.BACKTANK_PLACEABLE::get);
    }

    @Override
    public boolean m_41465_()
    {
        return true;
    }

    @Override
    public int warp(ItemStack stack, Player player)
    {
        // Warp is a fixed 1 regardless of stack or player.
        return 1;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected)
    {
        if(!ArcaneContraptions.enabled() || level.f_46443_)
        {
            return;
        }
        else if(entity instanceof Player player && player.m_6844_(EquipmentSlot.CHEST) == stack)
        {
            /* a worn backtank is repaired in onArmorTick */
        }
        else
        {
            // Reached only when the stack is not the exact stack worn in the chest slot, compared
            // by identity. That worn stack is left to onArmorTick, and stacks held by non-player
            // entities are repaired here too.
            VoidEquipment.repair(stack, entity);
        }
    }

    @Override
    public void onArmorTick(ItemStack stack, Level level, Player player)
    {
        if(!ArcaneContraptions.enabled() || level.f_46443_)
        {
            return;
        }

        VoidEquipment.repair(stack, player);
    }

    public static class Block extends BacktankBlock
    {
        public Block()
        {
            super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3).m_60955_());
        }

        @Override
        public BlockEntityType<? extends BacktankBlockEntity> getBlockEntityType()
        {
            return ArcaneCreateContent.BACKTANK_TILE.get();
        }
    }

    public static class Tile extends BacktankBlockEntity
    {
        public Tile(BlockPos pos, BlockState state)
        {
            super(ArcaneCreateContent.BACKTANK_TILE.get(), pos, state);
        }

        @Override
        public Component m_7755_()
        {
            // A custom name wins; otherwise the name comes from the void backtank item key.
            return this.m_7770_() != null ? this.m_7770_() : Component.m_237115_("item.dorvovo.void_backtank");
        }
    }
}
