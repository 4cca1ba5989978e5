/*
 * Supplies aspect amounts for sequenced assembly items still in progress by resolving the item
 * they started from. setup registers a provider that passes when resolve returns null and
 * otherwise reports its Optional. The starting item comes from the ORIGINAL tag, or else from the
 * first ingredient choice of the SequencedAssemblyRecipe named in the SequencedAssembly tag, found
 * through the server or client recipe manager. RESOLVING is set while ItemStackAspects resolves
 * that item, so nested lookups pass instead of recursing.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.ItemStackAspects;

import thaumcraft.api.aspects.ItemAspectProviders;

public final class SequenceAspects {
    /**
     * NBT key for the saved starting item; this class only reads it.
     */
    public static final String ORIGINAL = "OmniverseAssemblyInput";
    private static final ThreadLocal<Boolean> RESOLVING = ThreadLocal.withInitial(() -> false);

    public static void setup() {
        ItemAspectProviders.register("dorvovo:sequence", 0, query -> {
            Optional<AspectAmounts> result = resolve(query.stack(), query.access(), query.scanning());
            return result == null ? ItemAspectProviders.Resolution.pass() : ItemAspectProviders.Resolution.handled(result);
        });
    }

    public static Optional<AspectAmounts> resolve(ItemStack stack, ItemAspectAccess access) {
        return resolve(stack, access, false);
    }

    // Returns null when the stack is not an in-progress sequenced assembly item
    private static Optional<AspectAmounts> resolve(ItemStack stack, ItemAspectAccess access, boolean scanning) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("SequencedAssembly") || RESOLVING.get()) return null;

        ItemStack original = ItemStack.m_41712_(stack.m_41783_().m_128469_(ORIGINAL));
        if (original.m_41619_()) {
            RecipeManager manager = null;
            if (access == ItemAspectAccess.SERVER) {
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                if (server != null) manager = server.m_129894_();
            } else if (FMLLoader.getDist().isClient()) {
                manager = Client.recipes();
            }
            // A null id or a missing manager leaves recipe null, so the stack falls back to an
            // empty result.
            ResourceLocation id = ResourceLocation.m_135820_(stack.m_41783_().m_128469_("SequencedAssembly").m_128461_("id"));
            Recipe<?> recipe = manager == null || id == null ? null : manager.m_44043_(id).orElse(null);
            if (recipe instanceof SequencedAssemblyRecipe sequence) {
                ItemStack[] choices = sequence.getIngredient().m_43908_();
                // An empty choices array leaves original empty, which gives an empty AspectAmounts
                // below.
                if (choices.length > 0) original = choices[0];
            }
        }
        if (original.m_41619_()) return Optional.of(new AspectAmounts());
        RESOLVING.set(true);
        try {
            // The count is forced to 1, so the result does not depend on the stored stack's count.
            return ItemStackAspects.resolve(original.m_255036_(1), access, scanning);
        } finally {
            RESOLVING.remove();
        }
    }

    /**
     * Returns null when no client level is loaded.
     */
    private static class Client {
        static RecipeManager recipes() {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            return level == null ? null : level.m_7465_();
        }
    }

    private SequenceAspects() {}
}
