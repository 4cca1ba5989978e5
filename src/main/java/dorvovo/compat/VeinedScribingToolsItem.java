/*
 * An item that keeps its scribing ink as an int "Blood" tag, clamped to 0..CAPACITY on every read
 * and write. Ink is read as blood / 10, and setting ink moves blood by whole units. A
 * fluid-handler capability fills the tag from the evilcraft:blood fluid but never drains it. The
 * ink methods and filling only act while RevivalFeatures.Group.EVILCRAFT is enabled, and the
 * durability bar shows how full the tag is.
 */
package dorvovo.compat;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.IScribeTools;

import dorvovo.RevivalFeatures;

public final class VeinedScribingToolsItem extends Item implements IScribeTools {
    /**
     * At 10 mB of blood per ink unit this holds 150 units of ink.
     */
    public static final int CAPACITY = 1500;
    /**
     * Fluids are compared by registry key, so the item works whether or not that fluid is
     * registered.
     */
    private static final ResourceLocation BLOOD = new ResourceLocation("evilcraft", "blood");

    public VeinedScribingToolsItem() {super(new Item.Properties().m_41487_(1));}

    public static int blood(final ItemStack stack) {
        // A stack with no tag reads as 0, and stored values are clamped again on read, so a tag of
        // 2000 reads as 1500 and -5 reads as 0.
        return stack.m_41782_() ? Math.max(0, Math.min(CAPACITY, stack.m_41783_().m_128451_("Blood"))) : 0;
    }

    private static void setBlood(final ItemStack stack, final long value) {
        // Takes a long so that the sums callers pass cannot overflow int before the clamp.
        stack.m_41784_().m_128405_("Blood", (int) Math.max(0L, Math.min(CAPACITY, value)));
    }

    // one unit of ink costs 10 mB of blood
    @Override public int getInk(final ItemStack stack) {
        // Integer division drops the remainder, so 1234 blood gives 123 ink.
        return RevivalFeatures.Group.EVILCRAFT.enabled() ? blood(stack) / 10 : 0;
    }

    @Override public void setInk(final ItemStack stack, final int ink) {
        if (!RevivalFeatures.Group.EVILCRAFT.enabled()) {
            return;
        }
        // Changes blood by the ink difference in whole units, so the sub-10 remainder is kept.
        setBlood(stack, blood(stack) + (long) Math.max(0, Math.min(150, ink)) * 10L - getInk(stack) * 10L);
    }

    @Override public boolean m_142522_(final ItemStack stack) {
        // Returns true until the blood reaches CAPACITY.
        return blood(stack) < CAPACITY;
    }

    @Override public int m_142158_(final ItemStack stack) {
        // Scales blood to 0..13, so 750 gives Math.round(6.5F) = 7.
        return Math.round(13.0F * blood(stack) / CAPACITY);
    }

    @Override public int m_142159_(final ItemStack stack) {
        return 0x8A0303;
    }

    @Override public ICapabilityProvider initCapabilities(final ItemStack stack, final CompoundTag nbt) {
        // Blood goes in only (from EvilCraft tanks, basins and the like) while the EvilCraft group
        // is on; it is never drained back out.
        final var capability = LazyOptional.<IFluidHandlerItem>of(() -> new IFluidHandlerItem() {
            @Override public ItemStack getContainer() {return stack;}
            @Override public int getTanks() {return 1;}
            @Override public FluidStack getFluidInTank(final int tank) {
                final var fluid = ForgeRegistries.FLUIDS.getValue(BLOOD);
                // If the blood fluid is not in the registry, the tank reads as empty.
                return fluid == null || blood(stack) == 0 ? FluidStack.EMPTY : new FluidStack(fluid, blood(stack));
            }
            @Override public int getTankCapacity(final int tank) {return CAPACITY;}
            @Override public boolean isFluidValid(final int tank, final FluidStack fluid) {
                return !fluid.isEmpty() && BLOOD.equals(ForgeRegistries.FLUIDS.getKey(fluid.getFluid()));
            }
            @Override public int fill(final FluidStack fluid, final FluidAction action) {
                if (!RevivalFeatures.Group.EVILCRAFT.enabled() || !isFluidValid(0, fluid)) {
                    return 0;
                }
                // The amount taken is capped by the free space, so with 1400 stored an offer of
                // 500 takes 100.
                final int accepted = Math.min(fluid.getAmount(), CAPACITY - blood(stack));
                // A simulated fill returns the same amount without writing the tag.
                if (action.execute()) {
                    setBlood(stack, (long) blood(stack) + accepted);
                }
                return accepted;
            }
            @Override public FluidStack drain(final FluidStack fluid, final FluidAction action) {
                return FluidStack.EMPTY;
            }
            @Override public FluidStack drain(final int amount, final FluidAction action) {
                return FluidStack.EMPTY;
            }
        });
        return new ICapabilityProvider() {
            @Override public <T> LazyOptional<T> getCapability(final Capability<T> cap,
                    final Direction side) {
                // Only the item fluid-handler capability is offered, and the side argument is
                // ignored.
                return cap == ForgeCapabilities.FLUID_HANDLER_ITEM ? capability.cast() : LazyOptional.empty();
            }
        };
    }
}
