package dorvovo.compat.backpack;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

import tc4revival.aspect.Aspect;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.CastingWandItem;

import dorvovo.RevivalFeatures;

/**
 * Stores an aspect orb picked up by a backpack magnet: primal vis goes into the wands inside,
 * what they cannot take goes into the essentia tank upgrade.
 */
public final class BackpackOrbCollection {
    private BackpackOrbCollection() {}

    public static void collect(IStorageWrapper storage, AspectOrbEntity orb) {
        Aspect aspect = orb.aspect();
        // Orbs with no aspect or a non-positive amount are left alone.
        if (!RevivalFeatures.Group.BACKPACKS.enabled() || !orb.m_6084_() || aspect == null || orb.amount() <= 0) return;
        int left = orb.amount();
        boolean stored = false;
        if (aspect.isPrimal()) {
            // Wands hold vis in hundredths, so each unit of the orb is 100 there; a part unit left
            // over is lost.
            int vis = left * 100;
            InventoryHandler inventory = storage.getInventoryHandler();
            for (int slot = 0; slot < inventory.getSlots() && vis > 0; slot++) {
                if (!(inventory.getStackInSlot(slot).m_41720_() instanceof CastingWandItem wand)) continue;
                // Each wand is charged on a copy and set back, so the storage registers the
                // change.
                ItemStack stack = inventory.getStackInSlot(slot).m_41777_();
                // Each wand takes what it can, and the rest passes on to the next wand.
                int put = wand.receiveVis(stack, aspect, vis, false);
                if (put <= 0) continue;
                inventory.setStackInSlot(slot, stack);
                vis -= put;
                stored = true;
            }
            // Rounded down: with 250 vis left over, 2 units go to the tank and the last 50 are
            // lost. Non-primal aspects skip the wands and keep their full amount.
            left = vis / 100;
        }
        EssentiaTankUpgradeItem.Wrapper tank = EssentiaTankUpgradeItem.find(storage);
        if (left > 0 && tank != null && tank.insert(aspect, left, false) > 0) stored = true;
        // An orb that nothing could take stays in the world for someone else.
        if (stored) orb.m_146870_();
    }
}
