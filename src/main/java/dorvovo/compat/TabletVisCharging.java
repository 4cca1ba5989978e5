/*
 * Lets the workbench vis charger serve a tablet entity. It registers a charging target under
 * dorvovo:tablet that only accepts targets whose class is ttmodern.TabletEntity. On each payment,
 * the target charges and then repairs the item in the tablet's first slot, and both steps spend
 * vis through the payment callback.
 */
package dorvovo.compat;

import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import tc4revival.content.VisCharging;
import tc4revival.content.WorkbenchChargerBlockEntity;

import thaumcraft.api.devices.VisChargingTargets;

import dorvovo.compat.create.VisItemRepair;

public final class TabletVisCharging {
    private TabletVisCharging() {
    }

    public static void setup() {
        VisChargingTargets.register("dorvovo:tablet", 0, context -> {
            // Matching on the class name means the tablet class does not have to be linked at
            // compile time.
            if (!context.target().getClass().getName().equals("ttmodern.TabletEntity")) {
                return Optional.empty();
            }
            return Optional.of(payment -> {
                IItemHandler items = payment.target().getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).orElse(null);
                // With no item handler on the top side, or with zero slots, nothing is charged and
                // false is returned.
                if (items == null || items.getSlots() == 0) {
                    return false;
                }
                ItemStack stack = items.getStackInSlot(0);
                boolean changed = VisCharging.charge(stack, payment::pay);
                WorkbenchChargerBlockEntity charger = payment.source();
                // Repair progress is kept in the charger's persistent data under
                // DorvoVoTabletRepair, so it belongs to the charger and not to the stack.
                CompoundTag autoRepairData = charger.getPersistentData();
                CompoundTag repairState = autoRepairData.m_128469_("DorvoVoTabletRepair");
                changed |= VisItemRepair.repair(stack, charger.m_58904_(), null, repairState, payment::pay);
                // Repair state is saved back only every 40 game ticks
                if (charger.m_58904_().m_46467_() % 40L == 0L) {
                    autoRepairData.m_128365_("DorvoVoTabletRepair", repairState);
                    charger.m_6596_();
                }
                // True when either charging or repair changed the stack.
                return changed;
            });
        });
    }
}
