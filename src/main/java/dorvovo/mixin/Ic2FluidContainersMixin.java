/*
 * Replaces IC2's container-list lookup with a scan over the item registry, and stores the result
 * in the shadowed static field. The first call builds the list and later calls return the stored
 * list. Each registered item, except one excluded constant, is drained in full. Its resulting
 * container is kept only if it is non-empty, a second drain of it yields null or an empty fluid
 * stack, and it is not strictly equal to a container already kept for the same item.
 */
package dorvovo.mixin;

import ic2.core.fluid.FluidHandler;
import ic2.core.fluid.Ic2FluidStack;
import ic2.core.util.StackUtil;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.apache.commons.lang3.mutable.MutableObject;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Builds and caches IC2's list of empty fluid containers: every registered item that can be drained
 * into a container that is then fully empty, with strictly equal containers of one item kept once.
 */
@Pseudo
@Mixin(targets = "ic2.core.recipe.input.RecipeInputFluidContainer", remap = false)
public abstract class Ic2FluidContainersMixin {
    @Shadow private static volatile List<ItemStack> containerItems;

    @Inject(method = "getContainerItems", at = @At("HEAD"), cancellable = true, remap = false)
    private static void omniverse$indexContainers(CallbackInfoReturnable<List<ItemStack>> callback) {
        // Once the list is stored, the registry scan is skipped entirely and the stored list is
        // returned.
        if (containerItems != null) {
            callback.setReturnValue(containerItems);
            return;
        }

        ArrayList<ItemStack> found = new ArrayList<>();
        IdentityHashMap<Item, List<ItemStack>> byItem = new IdentityHashMap<>();
        MutableObject<ItemStack> containerOut = new MutableObject<>();
        for (Item item : BuiltInRegistries.f_257033_) {
            if (item == Items.f_41852_) continue;
            ItemStack full = new ItemStack(item);
            // Asking for Integer.MAX_VALUE drains whatever the item holds in one call, and an item
            // whose drain returns null is left out of the list.
            if (FluidHandler.drainMb(full, Integer.MAX_VALUE, false, containerOut) == null) continue;
            ItemStack empty = containerOut.getValue();
            if (empty.m_41619_()) continue;
            Ic2FluidStack remaining = FluidHandler.drainMb(empty, Integer.MAX_VALUE, true, null);
            if (remaining != null && !remaining.isEmpty()) continue;
            // Grouping by item in an identity map limits the strict-equality check to containers
            // of the same item. One item whose containers differ strictly can therefore appear
            // more than once.
            List<ItemStack> sameItem = byItem.computeIfAbsent(empty.m_41720_(), ignored -> new ArrayList<>());
            if (sameItem.stream().anyMatch(previous -> StackUtil.checkItemEqualityStrict(previous, empty))) continue;
            sameItem.add(empty);
            found.add(empty);
        }
        containerItems = found;
        callback.setReturnValue(found);
    }
}
