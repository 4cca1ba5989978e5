/*
 * After each charger tick, works on the tablet block entity at m_7495_ of the charger's position.
 * Slot 0 of its item handler on the UP side is charged with VisCharging.charge and repaired with
 * VisItemRepair.repair, which draws vis through the charger's consumeVis. Repair progress is kept
 * in the charger's persistent data under DorvoVoTabletRepair.
 */
package dorvovo.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.VisCharging;
import tc4revival.content.WorkbenchChargerBlockEntity;

import dorvovo.compat.create.VisItemRepair;

@Mixin(value = WorkbenchChargerBlockEntity.class, remap = false)
public abstract class TinkererTabletChargerMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void dorvovo$chargeTablet(CallbackInfo ci) {
        WorkbenchChargerBlockEntity charger = (WorkbenchChargerBlockEntity) (Object) this;
        Level level = charger.m_58904_();
        BlockPos tabletPos = charger.m_58899_().m_7495_();
        if (level == null || level.f_46443_ || !level.m_46805_(tabletPos)) return;
        BlockEntity tablet = level.m_7702_(tabletPos);
        // Matched by exact class name, so a subclass under another name is ignored.
        if (tablet == null || !tablet.getClass().getName().equals("ttmodern.TabletEntity")) return;
        IItemHandler items = tablet.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).orElse(null);
        if (items == null || items.getSlots() == 0) return;
        ItemStack stack = items.getStackInSlot(0);
        boolean changed = VisCharging.charge(stack, charger);
        CompoundTag persistent = charger.getPersistentData();
        CompoundTag repair = persistent.m_128469_("DorvoVoTabletRepair");
        // The |= operator still evaluates repair when charging has already changed the stack.
        changed |= VisItemRepair.repair(stack, level, null, repair,
                charger::consumeVis);
        // The repair tag is written back and the charger flagged only when m_46467_ is a multiple
        // of 40, e.g. at 4000 but not at 4001.
        if (level.m_46467_() % 40L == 0L) {
            persistent.m_128365_("DorvoVoTabletRepair", repair);
            charger.m_6596_();
        }
        if (changed) {
            tablet.m_6596_();
            level.m_7260_(tabletPos, tablet.m_58900_(), tablet.m_58900_(), 3);
        }
    }
}
