/*
 * Lets a workbench charger work on items passing under it on a Create belt. A SmartBlockEntity
 * that copies the charger's type, position and state carries a belt processing behaviour for
 * entering and held items. Each item first tries an arcane recipe placed alone in some grid slot,
 * with vis paid a little per call into a payment tag kept in the charger's persistent data. When
 * no recipe fits, the item is charged or repaired from the charger's vis and held until neither is
 * needed. The level is set again from the charger on attach and on every call.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.content.ArcaneRecipe;
import tc4revival.content.TCArcane;
import tc4revival.content.VisCharging;
import tc4revival.content.WorkbenchChargerBlockEntity;

import thaumcraft.api.devices.DeviceExtensions;

import dorvovo.RevivalFeatures;

public final class ChargerBridge extends SmartBlockEntity implements DeviceExtensions.Component {

    /**
     * One key used both for the payment tag in the charger's persistent data and for the key
     * stripped from item tags before matching.
     */
    private static final String PAYMENT = "OmniverseArcaneBelt";
    private final WorkbenchChargerBlockEntity source;
    /**
     * Recipe search cache: the input it was searched for, the recipe found or null, and the grid
     * slot where it matched.
     */
    private ItemStack cachedInput = ItemStack.f_41583_;
    private ArcaneRecipe cachedRecipe;
    private int cachedSlot;
    /**
     * searchedAt lets a failed search be reused for 20 ticks before searching again.
     */
    private boolean searched;
    private long searchedAt;

    public ChargerBridge(WorkbenchChargerBlockEntity source) {
		super(source.m_58903_(), source.m_58899_(), source.m_58900_());
        this.source = source;
        m_142339_(source.m_58904_());
	}

    public void extensionAttached() {
        m_142339_(source.m_58904_());
    }

    @Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		// The same method handles an item when it arrives and on every call while it is held.
		behaviours.add(new BeltProcessingBehaviour(this)
                .whenItemEnters(this::charge)
                .whileItemHeld(this::charge));
	}

    private BeltProcessingBehaviour.ProcessingResult charge(TransportedItemStack item, TransportedItemStackHandlerBehaviour handler) {
        // PASS lets the item move on when the charger has no level, has been removed, lacks
        // extended support, or the Create group is disabled.
        if (source.m_58904_() == null || source.m_58901_() || !source.extendedSupport() || !RevivalFeatures.Group.CREATE.enabled()) {
            return BeltProcessingBehaviour.ProcessingResult.PASS;
        }
        m_142339_(source.m_58904_());

        // Crafting comes first; charging and repair run only when no recipe applies.
        BeltProcessingBehaviour.ProcessingResult craft = craft(item, handler);
        if (craft != BeltProcessingBehaviour.ProcessingResult.PASS) return craft;

        // Charging and repair run on the server only, but the hold decision below is computed on
        // both sides.
        if (!source.m_58904_().f_46443_) {
            boolean changed = VisCharging.charge(item.stack, source);
            CompoundTag data = source.getPersistentData();
            // The repair state sub-tag is created on first use and then kept in the charger's
            // persistent data.
            if (!data.m_128441_("OmniverseRepairVis")) {
                data.m_128365_("OmniverseRepairVis", new CompoundTag());
            }
            changed |= VisItemRepair.repair(item.stack, source.m_58904_(), null, data.m_128469_("OmniverseRepairVis"), source::consumeVis);
            source.m_6596_();
            if (changed) {
                handler.blockEntity.notifyUpdate();
            }
        }
        // Keeps holding the item while it still needs charge or repair, so the next call continues
        // the work.
        return VisCharging.needsCharge(item.stack) || VisItemRepair.needsRepair(item.stack) ? BeltProcessingBehaviour.ProcessingResult.HOLD : BeltProcessingBehaviour.ProcessingResult.PASS;
    }

    /**
     * One-item copy with the payment key removed, and the whole tag dropped if that leaves it
     * empty, so matching and the cache compare the item itself.
     */
    private static ItemStack clean(ItemStack stack) {
        ItemStack copy = stack.m_255036_(1);
        if (copy.m_41782_()) {
            copy.m_41783_().m_128473_(PAYMENT);
            if (copy.m_41783_().m_128456_()) copy.m_41751_(null);
        }
        return copy;
    }

    /**
     * A 3x3 crafting grid with only one slot filled; the menu is a throwaway that moves no items
     * and is never valid.
     */
    private CraftingContainer grid(ItemStack stack, int slot) {
        AbstractContainerMenu menu = new AbstractContainerMenu(null, -1) {

            public ItemStack m_7648_(Player player, int index) {
                return ItemStack.f_41583_;
            }

            public boolean m_6875_(Player player) {
                return false;
            }
        };
        var grid = new TransientCraftingContainer(menu, 3, 3);
        grid.m_6836_(slot, stack);
        return grid;
    }

    private ArcaneRecipe recipe(ItemStack input) {
        // Reuses the cache when the item and tag equal the cached input, and either the cached
        // recipe is still the same instance in the recipe manager, or the failed search is under
        // 20 ticks old. Example: a miss at tick 100 is searched again only from tick 120.
        if (searched && (cachedRecipe != null || f_58857_.m_46467_() - searchedAt < 20)
                && ItemStack.m_150942_(cachedInput, input)
                && (cachedRecipe == null || f_58857_.m_7465_().m_44043_(cachedRecipe.m_6423_()).orElse(null) == cachedRecipe)) {
            return cachedRecipe;
        }

        searched = true;
        searchedAt = f_58857_.m_46467_();
        cachedInput = input.m_41777_();
        cachedRecipe = null;
        ArrayList<ArcaneRecipe> recipes = new ArrayList<>(f_58857_.m_7465_().m_44013_(TCArcane.RECIPE_TYPE.get()));
        // Recipes are sorted by id, so when several match the same item the choice stays the same
        // on every search.
        recipes.sort(Comparator.comparing(r -> r.m_6423_().toString()));
        for (ArcaneRecipe recipe : recipes) {
            for (int slot = 0; slot < 9; slot++) {
                var grid = grid(input, slot);
                // Each recipe is tried with the item in each of the 9 slots. The first match whose
                // assembly is not empty wins and its slot is recorded for craft.
                if (recipe.matches(grid, f_58857_) && !recipe.assemble(grid, f_58857_.m_9598_()).m_41619_()) {
                    cachedRecipe = recipe;
                    cachedSlot = slot;
                    return recipe;
                }
            }
        }
        return null;
    }

    private BeltProcessingBehaviour.ProcessingResult craft(TransportedItemStack input, TransportedItemStackHandlerBehaviour handler) {
        ItemStack stack = clean(input.stack);
        ArcaneRecipe recipe = recipe(stack);
        if (recipe == null) return BeltProcessingBehaviour.ProcessingResult.PASS;
        // The client holds the item without paying or crafting, and the server does the work.
        if (f_58857_.f_46443_) return BeltProcessingBehaviour.ProcessingResult.HOLD;

        var grid = grid(stack, cachedSlot);
        Map<Aspect, Integer> costs = recipe.visCost(grid);
        CompoundTag stored = source.getPersistentData();
        if (!stored.m_128441_(PAYMENT)) stored.m_128365_(PAYMENT, new CompoundTag());
        CompoundTag payment = stored.m_128469_(PAYMENT);
        boolean ready = true;
        boolean changed = false;
        for (var entry : costs.entrySet()) {
            // Each aspect's cost is scaled by 100 and paid at most 5 per call. Example: a cost of
            // 2 needs 200, which takes 40 calls when vis is always available.
            int total = entry.getValue() * 100;
            int paid = Math.max(0, payment.m_128451_(entry.getKey().tag()));
            int amount = source.consumeVis(entry.getKey(), Math.min(5, Math.max(0, total - paid)));
            if (amount > 0) {
                paid += amount;
                payment.m_128405_(entry.getKey().tag(), paid);
                changed = true;
            }
            // Ready only when every aspect has been paid in full; payment is stored on the
            // charger, not on the item.
            ready &= paid >= total;
        }
        if (changed) source.m_6596_();
        if (!ready) return BeltProcessingBehaviour.ProcessingResult.HOLD;

        // The outputs are the assembled result plus every non-empty remainder. Each is a copy of
        // the transported item with its fan processing data cleared.
        var outputs = new ArrayList<TransportedItemStack>();
        var result = input.copy();
        result.stack = recipe.assemble(grid, f_58857_.m_9598_());
        result.clearFanProcessingData();
        outputs.add(result);
        for (ItemStack remainder : recipe.m_7457_(grid)) {
            if (remainder.m_41619_()) continue;
            var extra = input.copy();
            extra.stack = remainder;
            extra.clearFanProcessingData();
            outputs.add(extra);
        }
        // Subtracts each aspect's full cost from its paid total, so the next craft starts from
        // what is left.
        for (var entry : costs.entrySet()) {
            payment.m_128405_(entry.getKey().tag(), payment.m_128451_(entry.getKey().tag()) - entry.getValue() * 100);
        }
        source.m_6596_();

        // Consumes one item and strips the payment key from the rest. When nothing is left there
        // is no remainder, so the handler keeps only the outputs.
        input.stack.m_41774_(1);
        if (input.stack.m_41782_()) {
            input.stack.m_41783_().m_128473_(PAYMENT);
            if (input.stack.m_41783_().m_128456_()) input.stack.m_41751_(null);
        }
        var remaining = input.stack.m_41619_() ? null : input.copy();
        handler.handleProcessingOnItem(input, TransportedItemStackHandlerBehaviour.TransportedResult.convertToAndLeaveHeld(outputs, remaining));
        handler.blockEntity.notifyUpdate();
        return BeltProcessingBehaviour.ProcessingResult.HOLD;
    }
}
