package dorvovo.compat.backpack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

import tc4revival.aspect.Aspect;
import tc4revival.content.ArcaneRecipe;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCArcane;

/**
 * Arcane workbench inside a backpack: slot 0 is the result, slot 1 the wand that pays the vis,
 * slots 2 to 10 the 3 by 3 grid. The result shows only while the wand can pay the recipe.
 */
public final class ArcaneCraftingContainer extends UpgradeContainerBase<ArcaneCraftingUpgradeItem.Wrapper, ArcaneCraftingContainer> {
    public static final UpgradeContainerType<ArcaneCraftingUpgradeItem.Wrapper, ArcaneCraftingContainer> TYPE =
            new UpgradeContainerType<>((p, id, w, t) -> new ArcaneCraftingContainer(p, id, (ArcaneCraftingUpgradeItem.Wrapper) w, t));
    // The grid's outer ring in clockwise order; the centre never moves.
    private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};

    /**
     * The wand is upgrade inventory slot 0 and the grid is slots 1 to 9. The result lives apart
     * from the upgrade inventory.
     */
    private final Part wandPart = new Part(0, 1), grid = new Part(1, 3);
    /**
     * Never stored. refresh computes it again after every grid change.
     */
    private final SimpleContainer result = new SimpleContainer(1);
    private ArcaneRecipe recipe;

    public ArcaneCraftingContainer(Player player, int id, ArcaneCraftingUpgradeItem.Wrapper wrapper,
            UpgradeContainerType<ArcaneCraftingUpgradeItem.Wrapper, ArcaneCraftingContainer> type) {
        super(player, id, wrapper, type);
        // Slots start off screen; the tab moves them into place.
        slots.add(new Slot(result, 0, -100, -100) {
            @Override
            public boolean m_5857_(ItemStack stack) { return false; }

            @Override
            public void m_142406_(Player taker, ItemStack stack) { craft(taker); }
        });
        slots.add(new Slot(wandPart, 0, -100, -100) {
            @Override
            public boolean m_5857_(ItemStack stack) { return upgradeWrapper.inventory().isItemValid(0, stack); }

            @Override
            public int m_6641_() { return 1; }
        });
        for (int i = 0; i < 9; i++) slots.add(new Slot(grid, i, -100, -100));
        // Fills the result from what the grid already holds when the menu opens.
        refresh();
    }

    /**
     * Looks the grid up again and shows the result only when the wand holds enough vis.
     */
    public void refresh() {
        Level level = player.m_9236_();
        recipe = null;
        ItemStack output = ItemStack.f_41583_;
        // The result stays empty when the upgrade is off, there is no level or recipe manager, or
        // the grid is empty.
        if (upgradeWrapper.isEnabled() && level != null && level.m_7465_() != null && !grid.m_7983_()) {
            recipe = level.m_7465_().m_44015_(TCArcane.RECIPE_TYPE.get(), grid, level).orElse(null);
            // pay(false) only checks; nothing is taken from the wand.
            if (recipe != null && pay(false)) output = recipe.m_5874_(grid, level.m_9598_());
        }
        result.m_6836_(0, output);
    }

    /**
     * The current recipe's vis cost in whole vis, empty when nothing matches.
     */
    public Map<Aspect, Integer> visCost() {
        return recipe == null ? Map.of() : recipe.visCost(grid);
    }

    public ItemStack wand() {
        return upgradeWrapper.inventory().getStackInSlot(0);
    }

    // Wands hold vis in hundredths and apply their crafting discount, as the tab shows it.
    private boolean pay(boolean commit) {
        ItemStack stack = wand();
        // Anything other than a casting wand in slot 0 cannot pay.
        return stack.m_41720_() instanceof CastingWandItem wand && wand.consume(stack, recipe.visCost(grid),
                aspect -> wand.consumptionModifier(stack, player, aspect, true), true, commit, player.m_9236_());
    }

    private void craft(Player taker) {
        if (recipe == null) return;
        // The result was shown only while the wand could pay, so the payment is not checked again.
        pay(true);
        // Writes the paid wand back into the upgrade; for a Part this calls store().
        wandPart.m_6596_();
        // Taken before the grid is consumed, so the remainders see the full grid.
        NonNullList<ItemStack> remainders = recipe.m_7457_(grid);
        List<ItemStack> used = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Copies made before consuming let refill know what each slot held.
            used.add(grid.m_8020_(i).m_41777_());
            // Takes one item per filled slot through Part's split and write-back.
            if (!grid.m_8020_(i).m_41619_()) grid.m_7407_(i, 1);
            ItemStack rest = remainders.get(i);
            if (rest.m_41619_()) continue;
            // Remainders stay in their slot when it is free or holds the same item, as in a
            // crafting table; otherwise they go to the player.
            ItemStack left = grid.m_8020_(i);
            if (left.m_41619_()) grid.m_6836_(i, rest);
            else if (ItemStack.m_150942_(left, rest)) grid.m_6836_(i, left.m_255036_(left.m_41613_() + rest.m_41613_()));
            else taker.m_150109_().m_150079_(rest);
        }
        // Refill puts one matching item from storage into each slot the craft emptied.
        if (setting("refill")) for (int i = 0; i < 9; i++) {
            // Only slots that held an item and are now empty are refilled; a slot filled by a
            // remainder is not. Whatever fromStorage returns is placed.
            if (!used.get(i).m_41619_() && grid.m_8020_(i).m_41619_())
                grid.m_6836_(i, upgradeWrapper.fromStorage(used.get(i)));
        }
        // A second craft shows only if the grid still matches and the wand can pay again.
        refresh();
    }

    public boolean setting(String key) { return upgradeWrapper.setting(key); }

    /**
     * Changes the local copy at once and sends the same key to the server.
     */
    public void setting(String key, boolean value) {
        upgradeWrapper.setting(key, value);
        sendBooleanToServer(key, value);
    }

    /**
     * Turns the grid's outer ring one step, clockwise or back. The client only asks the server,
     * whose slot changes are synced back.
     */
    public void rotate(boolean clockwise) {
        if (player.m_9236_() != null && player.m_9236_().f_46443_) {
            sendBooleanToServer("rotate", clockwise);
            return;
        }
        ItemStack[] ring = new ItemStack[RING.length];
        for (int i = 0; i < RING.length; i++) ring[i] = grid.m_8020_(RING[i]);
        // Every ring stack is read before any is written. Clockwise, ring[i] goes to RING[i + 1],
        // so slot 0 moves to 1 and slot 3 moves to 0. Back uses an offset of 7, which is −1 mod 8.
        for (int i = 0; i < RING.length; i++) grid.m_6836_(RING[(i + (clockwise ? 1 : RING.length - 1)) % RING.length], ring[i]);
        refresh();
    }

    /**
     * Empties the grid into the backpack, then into the player's inventory; what fits nowhere
     * stays in the grid.
     */
    public void clearGrid() {
        if (player.m_9236_() != null && player.m_9236_().f_46443_) {
            sendBooleanToServer("clear", true);
            return;
        }
        for (int i = 0; i < 9; i++) {
            if (grid.m_8020_(i).m_41619_()) continue;
            ItemStack rest = upgradeWrapper.intoStorage(grid.m_8020_(i));
            if (!rest.m_41619_()) player.m_150109_().m_36054_(rest);
            grid.m_6836_(i, rest.m_41619_() ? ItemStack.f_41583_ : rest);
        }
        refresh();
    }

    /**
     * Shift-clicking the result goes to storage first only while intoStorage is on; grid and wand
     * items always do.
     */
    @Override
    public boolean mergeIntoStorageFirst(Slot slot) {
        // Matched by identity against the result slot.
        return slot != slots.get(0) || setting("intoStorage");
    }

    @Override
    public void handleMessage(CompoundTag data) {
        // Only these two keys are accepted as settings. rotate and clear run after them, so a
        // message holding both applies the settings first.
        for (String key : List.of("intoStorage", "refill")) {
            if (data.m_128441_(key)) setting(key, data.m_128471_(key));
        }
        if (data.m_128441_("rotate")) rotate(data.m_128471_("rotate"));
        if (data.m_128441_("clear")) clearGrid();
    }

    /**
     * A square view of the upgrade's inventory starting at offset; the wand and the grid are
     * both parts of it.
     */
    private final class Part implements CraftingContainer {
        private final int offset, side;

        Part(int offset, int side) {
            this.offset = offset;
            this.side = side;
        }

        /**
         * Side 1 gives the single wand slot and side 3 gives nine grid slots.
         */
        @Override public int m_6643_() { return side * side; }
        @Override public boolean m_7983_() { return m_280657_().stream().allMatch(ItemStack::m_41619_); }
        @Override public ItemStack m_8020_(int slot) {
            // Reads outside the view give an empty stack, never a slot from the neighbouring part.
            return slot >= 0 && slot < m_6643_() ? upgradeWrapper.inventory().getStackInSlot(offset + slot) : ItemStack.f_41583_;
        }
        @Override public ItemStack m_7407_(int slot, int count) {
            // Split on a copy and write it back, so the change reaches the upgrade stack.
            ItemStack stack = m_8020_(slot).m_41777_();
            ItemStack taken = stack.m_41620_(count);
            m_6836_(slot, stack);
            return taken;
        }
        @Override public ItemStack m_8016_(int slot) {
            // Returns the stored stack itself and leaves the slot empty.
            ItemStack stack = m_8020_(slot);
            m_6836_(slot, ItemStack.f_41583_);
            return stack;
        }
        @Override public void m_6836_(int slot, ItemStack stack) { upgradeWrapper.inventory().setStackInSlot(offset + slot, stack); }
        // Slots grow stacks in place and then call this, so the whole inventory is written again.
        @Override public void m_6596_() { upgradeWrapper.store(); }
        @Override public boolean m_6542_(Player player) { return true; }
        @Override public void m_6211_() { for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_); }
        @Override public int m_39347_() { return side; }
        @Override public int m_39346_() { return side; }
        @Override public List<ItemStack> m_280657_() {
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < m_6643_(); i++) items.add(m_8020_(i));
            return items;
        }
    }
}
