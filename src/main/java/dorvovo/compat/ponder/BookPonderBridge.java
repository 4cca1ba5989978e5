/*
 * Links the research book to Ponder tutorials. It reports whether an item or a compound crafting
 * page has Ponder scenes, and opens those scenes with the book screen remembered in bookReturn.
 * The three event listeners then track screen changes: closing a Ponder screen sets
 * leavingTutorial, and the end-of-tick handler reopens the saved book if no other screen has taken
 * its place. Structure lookups try the page's own output first and fall back to the STRUCTURES
 * table of display keys.
 */
package dorvovo.compat.ponder;

import java.util.Map;
import java.util.Optional;

import net.createmod.catnip.gui.ScreenOpener;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.ui.PonderUI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.client.ClientBookSession;
import tc4revival.research.ResearchDisplayItems;
import tc4revival.research.ResearchPage;

import thaumcraft.api.client.ResearchBookTutorials;

public final class BookPonderBridge implements ResearchBookTutorials.Handler {
    /**
     * The book screen to reopen after a tutorial. While it is null, opening and closing do
     * nothing.
     */
    private static Screen bookReturn;
    /**
     * listening stops repeated register calls from adding the listeners twice. leavingTutorial is
     * set by closing and used once by the next end-phase client tick.
     */
    private static boolean listening, leavingTutorial;
    /**
     * Maps a reference recipe's display key to the item id whose Ponder scenes show that
     * structure, e.g. "ResTable" gives thaumcraft:research_table.
     */
    private static final Map<String, String> STRUCTURES = Map.ofEntries(
            Map.entry("InfusionAltar", "thaumcraft:infusion_matrix"),
            Map.entry("InfernalFurnace", "thaumcraft:infernal_furnace"),
            Map.entry("Thaumatorium", "thaumcraft:thaumatorium"),
            Map.entry("AdvAlchemyFurnace", "thaumcraft:advanced_alchemy_furnace"),
            Map.entry("NodeJar", "thaumcraft:node_jar"),
            Map.entry("Crucible", "thaumcraft:crucible"),
            Map.entry("ResTable", "thaumcraft:research_table"),
            Map.entry("ArcTable", "thaumcraft:arcane_workbench")
    );

    public static void register() {
        ResearchBookTutorials.register(new BookPonderBridge());
        if (listening) return;
        MinecraftForge.EVENT_BUS.addListener(BookPonderBridge::opening);
        MinecraftForge.EVENT_BUS.addListener(BookPonderBridge::closing);
        MinecraftForge.EVENT_BUS.addListener(BookPonderBridge::tick);
        listening = true;
    }

    // Stop tracking the book once it reopens or a screen outside Ponder opens
    private static void opening(ScreenEvent.Opening event) {
        if (bookReturn == null) return;
        Screen next = event.getNewScreen();
        // Only classes under net.createmod.ponder. pass the name test, so moving between Ponder
        // screens keeps the book tracked. Reopening the book itself also ends tracking, because
        // nothing is left to restore.
        if (next == bookReturn || next == null || !next.getClass().getName().startsWith("net.createmod.ponder.")) bookReturn = null;
    }

    private static void closing(ScreenEvent.Closing event) {
        if (bookReturn == null || !event.getScreen().getClass().getName().startsWith("net.createmod.ponder.")) return;
        leavingTutorial = true;
    }

    // Reopen the research book at the end of the tick after a Ponder screen closed
    private static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !leavingTutorial) return;
        // Clearing the flag first means one close leads to at most one reopen attempt.
        leavingTutorial = false;
        Minecraft mc = Minecraft.m_91087_();
        if (bookReturn == null) return;
        // If mc.f_91074_ is null or no book session is active, the saved screen is dropped instead
        // of reopened.
        if (mc.f_91074_ == null || !ClientBookSession.active()) {
            bookReturn = null;
            return;
        }
        // The book is restored only when mc.f_91080_ is null, and ScreenOpener's stack is cleared
        // before m_91152_ receives it.
        if (mc.f_91080_ == null) {
            Screen target = bookReturn;
            bookReturn = null;
            ScreenOpener.clearStack();
            mc.m_91152_(target);
        }
    }

    private static boolean exists(ResourceLocation id) {
        return PonderIndex.getSceneAccess().doScenesExistForId(id);
    }

    @Override public boolean has(ItemStack stack) { return !stack.m_41619_() && exists(ForgeRegistries.ITEMS.getKey(stack.m_41720_())); }

    @Override
    public Optional<ItemStack> structure(String research, ResearchPage page, long cycle) {
        // Only compound crafting pages can show a structure. The output resolved for this cycle
        // wins if it has scenes; otherwise the recipe's display key is looked up in STRUCTURES.
        if (page.type() != ResearchPage.Type.COMPOUND_CRAFTING) return Optional.empty();
        if (page.output().isPresent()) {
            Optional<ItemStack> output = ResearchDisplayItems.bundled().resolve(page.output().get(), cycle).filter(this::has);
            if (output.isPresent()) return output;
        }
        String mapped = page.recipe() instanceof ResearchPage.Reference reference ? STRUCTURES.get(reference.displayKey(cycle)) : null;
        if (mapped != null) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(mapped));
            if (item != null) {
                ItemStack stack = new ItemStack(item);
                if (has(stack)) return Optional.of(stack);
            }
        }
        return Optional.empty();
    }

    @Override
    public Optional<ResourceLocation> structureId(String research, ResearchPage page, long cycle) {
        // The interface default wins when present. The STRUCTURES fallback yields an id only if
        // Ponder has scenes for it.
        Optional<ResourceLocation> item = ResearchBookTutorials.Handler.super.structureId(research, page, cycle);
        if (item.isPresent() || page.type() != ResearchPage.Type.COMPOUND_CRAFTING) return item;
        String mapped = page.recipe() instanceof ResearchPage.Reference reference ? STRUCTURES.get(reference.displayKey(cycle)) : null;
        return Optional.ofNullable(mapped).map(ResourceLocation::new).filter(BookPonderBridge::exists);
    }

    @Override public boolean open(ResourceLocation id, Screen returnTo) {
        if (!exists(id)) return false;
        // Set before opening so the screen listeners already treat the tutorial as tracked.
        bookReturn = returnTo;
        ScreenOpener.open(returnTo, PonderUI.of(id));
        return true;
    }

    @Override public boolean open(ItemStack stack, Screen returnTo) {
        // Empty stacks and items without scenes return false and leave bookReturn unchanged.
        if (!has(stack)) return false;
        bookReturn = returnTo;
        ScreenOpener.open(returnTo, PonderUI.of(stack));
        return true;
    }
}
