// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.client.ResearchBookTutorials, only what dorvovo calls.
package thaumcraft.api.client;

import java.util.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import tc4revival.research.ResearchPage;

public interface ResearchBookTutorials {
    interface Handler {
        boolean has(ItemStack stack);
        default Optional<ItemStack> structure(String research, ResearchPage page, long cycle) { return Optional.empty(); }
        default Optional<ResourceLocation> structureId(String research, ResearchPage page, long cycle) { return Optional.empty(); }
        default boolean open(ItemStack stack, Screen returnTo) { return false; }
        default boolean open(ResourceLocation id, Screen returnTo) { return false; }
    }
    List<Handler> HANDLERS = new ArrayList<>();
    static void register(Handler handler) { HANDLERS.add(handler); }
}
