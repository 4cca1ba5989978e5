/*
 * A single-stack scribing tool whose ink is backed by Botania mana stored in the stack's "Mana"
 * tag. Ink is derived as mana / 50, so setInk turns an ink change back into a mana change. The
 * mana-item capability lets pools fill the inkwell but never drain it. Reading ink and adding mana
 * work only while the Botania group is enabled, while the bar always shows the stored mana.
 */
package dorvovo.compat;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import thaumcraft.api.IScribeTools;

import dorvovo.RevivalFeatures;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaItem;

public final class ManaInkwellItem extends Item implements IScribeTools {
    public static final int CAPACITY = 7500;

    public ManaInkwellItem() {super(new Item.Properties().m_41487_(1));}

    public static int mana(final ItemStack stack) {
        // A stack without a tag reads as 0. A stored value outside 0..CAPACITY is clamped, so
        // callers always see a value in range.
        return stack.m_41782_() ? Math.max(0, Math.min(CAPACITY, stack.m_41783_().m_128451_("Mana"))) : 0;
    }

    private static void setMana(final ItemStack stack, final long value) {
        // A long parameter lets sums and products exceed int range before clamping, so overflow
        // cannot wrap the stored value.
        stack.m_41784_().m_128405_("Mana", (int) Math.max(0L, Math.min(CAPACITY, value)));
    }

    // one unit of ink costs 50 mana
    @Override public int getInk(final ItemStack stack) {
        return RevivalFeatures.Group.BOTANIA.enabled() ? mana(stack) / 50 : 0;
    }

    @Override public void setInk(final ItemStack stack, final int ink) {
        if (!RevivalFeatures.Group.BOTANIA.enabled()) {
            return;
        }
        // Only the ink difference is applied, which preserves mana below one ink unit. With 1230
        // mana, getInk gives 24. setInk(23) then stores 1230 + 1150 - 1200 = 1180, keeping the 30
        // left over. ink is clamped to 0..150 because 150 * 50 equals CAPACITY.
        setMana(stack, mana(stack) + (long) Math.max(0, Math.min(150, ink)) * 50L - getInk(stack) * 50L);
    }

    @Override public boolean m_142522_(final ItemStack stack) {
        return mana(stack) < CAPACITY;
    }

    @Override public int m_142158_(final ItemStack stack) {
        // The bar is scaled to 13 steps; 3750 mana gives Math.round(6.5) = 7.
        return Math.round(13.0F * mana(stack) / CAPACITY);
    }

    @Override public int m_142159_(final ItemStack stack) {
        return 0x36C8E8;
    }

    @Override public int getEntityLifespan(final ItemStack stack, final Level level) {
        // A dropped inkwell gets the largest possible lifespan.
        return Integer.MAX_VALUE;
    }

    @Override public ICapabilityProvider initCapabilities(final ItemStack stack, final CompoundTag nbt) {
        // The handler is created once per stack capability but reads and writes the stack's tag on
        // every call, so it never holds a stale count.
        final var capability = LazyOptional.of(() -> new ManaItem() {
            @Override public int getMana() {return mana(stack);}
            @Override public int getMaxMana() {return CAPACITY;}
            @Override public void addMana(final int mana) {
                if (RevivalFeatures.Group.BOTANIA.enabled()) {
                    // Adding past CAPACITY is clamped. A negative amount lowers the stored mana,
                    // never below 0.
                    setMana(stack, (long) mana(stack) + mana);
                }
            }
            @Override public boolean canReceiveManaFromPool(final BlockEntity pool) {
                return RevivalFeatures.Group.BOTANIA.enabled();
            }
            @Override public boolean canReceiveManaFromItem(final ItemStack other) {return false;}
            @Override public boolean canExportManaToPool(final BlockEntity pool) {
                return false;
            }
            @Override public boolean canExportManaToItem(final ItemStack other) {return false;}
            // Export to pools and to other items is refused, and the item is flagged as no-export,
            // so mana only flows in.
            @Override public boolean isNoExport() {return true;}
        });
        return new ICapabilityProvider() {
            @Override public <T> LazyOptional<T> getCapability(final Capability<T> cap,
                    final Direction side) {
                return cap == BotaniaForgeCapabilities.MANA_ITEM ? capability.cast() : LazyOptional.empty();
            }
        };
    }
}
