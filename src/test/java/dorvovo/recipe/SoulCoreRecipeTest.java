/*
 * Checks the soul core in crafting: binding it to a player through m_7203_, installing it into a
 * casting wand and taking it back out, and copying a bound owner onto a blank core. grid builds a
 * 3 by 3 crafting container from stacks in slot order, and recipe asks the level's recipe manager
 * for a matching crafting recipe. The SOUL feature group is shared state, so the test that turns
 * it off restores it in finally.
 */
package dorvovo.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

import net.minecraftforge.common.util.FakePlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.TCItems;

import thaumcraft.api.wands.WandAutomation;

import dorvovo.DorvoVo;
import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class SoulCoreRecipeTest {
    @BeforeAll
    static void start() {
        TestWorld.start();
    }

    private static TransientCraftingContainer grid(ItemStack... stacks) {
        // The menu argument is null because the container is only read by recipe matching here.
        // Slots beyond the given stacks stay empty.
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
        return grid;
    }

    private static Optional<CraftingRecipe> recipe(ServerLevel level, TransientCraftingContainer grid) {
        return level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level);
    }

    @Test
    void boundCoreIsInstalledAndRemovedEvenWhileSoulIsOff() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player();
        ItemStack core = new ItemStack(DorvoVo.SOUL_CORE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, core);
        // A FakePlayer with a random id leaves the core unbound, while the same call from the real
        // player sets the owner to player.m_20148_().
        DorvoVo.SOUL_CORE.get().m_7203_(level, new FakePlayer(level, new GameProfile(UUID.randomUUID(), "bot")), InteractionHand.MAIN_HAND);
        assertNull(DorvoVo.SOUL_CORE.get().owner(core));
        DorvoVo.SOUL_CORE.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(player.m_20148_(), DorvoVo.SOUL_CORE.get().owner(core));

        TransientCraftingContainer install = grid(new ItemStack(TCItems.CASTING_WAND.get()), core);
        // The installed wand keeps the owner, read back through WandAutomation.core.
        ItemStack wand = recipe(level, install).orElseThrow().m_5874_(install, level.m_9598_());
        assertEquals(player.m_20148_(), DorvoVo.SOUL_CORE.get().owner(WandAutomation.core(wand)));

        RevivalFeatures.Group.SOUL.option().set(false);
        try {
            // With SOUL off, installing no longer matches. Removal still matches, takes the core
            // out of the wand, and returns it as the first remaining item with its owner intact.
            assertFalse(recipe(level, install).isPresent());
            TransientCraftingContainer removal = grid(wand);
            CraftingRecipe recipe = recipe(level, removal).orElseThrow();
            assertFalse(WandAutomation.installed(recipe.m_5874_(removal, level.m_9598_())));
            ItemStack returned = recipe.m_7457_(removal).get(0);
            assertTrue(returned.m_41720_() == DorvoVo.SOUL_CORE.get());
            assertEquals(player.m_20148_(), DorvoVo.SOUL_CORE.get().owner(returned));
        } finally {
            RevivalFeatures.Group.SOUL.option().set(true);
        }
    }

    @Test
    void boundCoreOwnerIsCopiedOntoOneBlankCore() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player();
        ItemStack bound = new ItemStack(DorvoVo.SOUL_CORE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, bound);
        DorvoVo.SOUL_CORE.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        CraftingRecipe recipe = (CraftingRecipe) TestWorld.recipe("soul_core_binding");

        // Blank core in slot 0, empty slot 1 and bound core in slot 2: the result carries the
        // owner, and the bound core comes back as remaining item 2, so copying does not use it up.
        TransientCraftingContainer copy = grid(new ItemStack(DorvoVo.SOUL_CORE.get()), ItemStack.f_41583_, bound);
        assertEquals(player.m_20148_(), DorvoVo.SOUL_CORE.get().owner(recipe.m_5874_(copy, level.m_9598_())));
        assertEquals(player.m_20148_(), DorvoVo.SOUL_CORE.get().owner(recipe.m_7457_(copy).get(2)));
        // Neither two bound cores nor a blank stack of 2 beside a bound core matches the binding
        // recipe.
        assertFalse(recipe.m_5818_(grid(bound.m_41777_(), bound.m_41777_()), level));
        assertFalse(recipe.m_5818_(grid(new ItemStack(DorvoVo.SOUL_CORE.get(), 2), bound), level));
    }
}
