/*
 * Defines a crafting recipe with three modes over soul cores and casting wands: copying an owner
 * onto a blank core, installing a bound core into a wand, and removing an installed core. copy and
 * inputs each scan the grid and return a record, or null when there is no match. m_5818_ accepts
 * the grid if either returns a record, and m_5874_ and m_7457_ rescan to build the output and what
 * is left behind, trying copy first each time. Copying and installing need the SOUL feature group
 * enabled; removal does not.
 */
package dorvovo.recipe;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import tc4revival.content.CastingWandItem;

import thaumcraft.api.wands.WandAutomation;

import dorvovo.RevivalFeatures;
import dorvovo.content.SoulCoreItem;

public class SoulCoreRecipe extends CustomRecipe {
    public SoulCoreRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    // One bound and one blank soul core: the owner is copied onto the blank one
    private Copy copy(CraftingContainer container) {
        // With the SOUL group disabled, copy mode never matches.
        if (!RevivalFeatures.Group.SOUL.enabled()) {
            return null;
        } else {
            // source keeps the bound core's grid index, so m_7457_ can hand that core back in the
            // same slot.
            int source = -1;
            ItemStack bound = ItemStack.f_41583_;
            ItemStack blank = ItemStack.f_41583_;
            for (int i = 0; i < container.m_6643_(); ++i) {
                ItemStack stack = container.m_8020_(i);
                if (!stack.m_41619_()) {
                    // A stack count other than 1, or any item that is not a SoulCoreItem, rejects
                    // the whole grid. Example: a blank core, a bound core and a second blank core
                    // returns null at the second blank.
                    if (stack.m_41613_() != 1 || !(stack.m_41720_() instanceof SoulCoreItem coreItem)) {
                        return null;
                    } else if (coreItem.owner(stack) == null && blank.m_41619_()) {
                        blank = stack;
                    } else if (coreItem.owner(stack) != null && bound.m_41619_()) {
                        bound = stack;
                        source = i;
                    } else {
                        return null;
                    }
                }
            }
            // Both roles must be filled, so a grid holding only one core does not match.
            return bound.m_41619_() || blank.m_41619_() ? null : new Copy(source, bound, blank);
        }
    }

    // A wand with a bound soul core installs it; a wand alone removes its installed soul core
    private Inputs inputs(CraftingContainer container) {
        // wandSlot is where m_7457_ hands back a removed core.
        int wandSlot = -1;
        ItemStack wand = ItemStack.f_41583_;
        ItemStack source = ItemStack.f_41583_;
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack item = container.m_8020_(i);
            if (!item.m_41619_()) {
                // Besides the first wand, only one owned soul core may appear; a second wand, an
                // ownerless core or any other item fails the scan.
                if (item.m_41613_() != 1) {
                    return null;
                } else if (item.m_41720_() instanceof CastingWandItem && wand.m_41619_()) {
                    wand = item;
                    wandSlot = i;
                } else if (item.m_41720_() instanceof SoulCoreItem coreItem && coreItem.owner(item) != null && source.m_41619_()) {
                    source = item;
                } else {
                    return null;
                }
            }
        }

        // At least one wand is required.
        if (wand.m_41619_()) {
            return null;
        } else {
            // Whether a core is already installed chooses the mode: installed means removal,
            // otherwise installation.
            boolean remove = WandAutomation.installed(wand);

            if (!remove && !RevivalFeatures.Group.SOUL.enabled()) {
                return null;
            } else if (remove) {
                // Removal needs the wand alone in the grid and its installed core to be a
                // SoulCoreItem, so only soul cores come out through this recipe.
                return !source.m_41619_() || !(WandAutomation.core(wand).m_41720_() instanceof SoulCoreItem) ? null :
                        new Inputs(wandSlot, wand, source, true);
            } else {
                // Installation needs a bound core placed next to the wand.
                return source.m_41619_() ? null : new Inputs(wandSlot, wand, source, false);
            }
        }
    }

    public boolean m_5818_(CraftingContainer container, Level level) {
        // The copy and wand modes cannot both match one grid, since inputs needs a wand and copy
        // rejects any item that is not a SoulCoreItem.
        return copy(container) != null || inputs(container) != null;
    }

    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registries) {
        Copy copy = copy(container);
        if (copy != null) {
            // Builds the result from the blank core with Owner and OwnerName taken from the bound
            // core's tag. Example: a blank core plus a core whose tag has Owner U and OwnerName N
            // gives a core carrying U and N.
            ItemStack result = copy.blank().m_41777_();
            result.m_41784_().m_128362_("Owner", copy.bound().m_41783_().m_128342_("Owner"));
            result.m_41784_().m_128359_("OwnerName", copy.bound().m_41783_().m_128461_("OwnerName"));
            return result;
        }

        Inputs inputs = inputs(container);
        if (inputs == null) {
            return ItemStack.f_41583_;
        }

        // Both wand results start from m_41777_ of the wand. The thaumcraft:automation_core entry
        // is then removed for removal, or set to the saved core for installation.
        ItemStack result = inputs.wand().m_41777_();
        if (inputs.remove()) {
            result.m_41749_("thaumcraft:automation_core");
        } else {
            // The installed core is stored under the same key that removal deletes.
            result.m_41784_().m_128365_("thaumcraft:automation_core", inputs.core().m_41739_(new CompoundTag()));
        }
        return result;
    }

    public NonNullList<ItemStack> m_7457_(CraftingContainer container) {
        // Every slot defaults to ItemStack.f_41583_; only the cases below leave something behind.
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        Inputs inputs = inputs(container);
        Copy copy = copy(container);

        if (copy != null) {
            // In copy mode the bound core is returned to its slot, so copying keeps the source
            // core.
            remaining.set(copy.slot(), copy.bound().m_41777_());
            return remaining;
        }

        // On removal, the core taken from the wand is returned in the wand's slot. Installation
        // leaves nothing here, so the bound core ends up only in the wand's tag.
        if (inputs != null && inputs.remove()) {
            remaining.set(inputs.slot(), WandAutomation.core(inputs.wand()).m_41777_());
        }
        return remaining;
    }

    public boolean m_8004_(int width, int height) {
        // Any grid with one or more slots qualifies; the item scans decide the actual match.
        return width * height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        // Ties the recipe to the soul_core serializer registered in CollaborationRecipes.
        return CollaborationRecipes.SOUL_CORE.get();
    }

    /**
     * slot is the bound core's grid index.
     */
    private record Copy(int slot, ItemStack bound, ItemStack blank) {}

    /**
     * slot is the wand's grid index. On removal, core keeps its starting value of
     * ItemStack.f_41583_.
     */
    private record Inputs(int slot, ItemStack wand, ItemStack core, boolean remove) {}
}
