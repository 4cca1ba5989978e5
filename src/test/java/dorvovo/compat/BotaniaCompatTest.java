/*
 * Checks the Botania bridge in a test world started for Botania: the registered warp ward brew,
 * the three revealing helmets, and the mana inkwell that turns stored mana into scribing ink. Both
 * tests switch the BOTANIA feature group off partway through. The after-each hook switches it back
 * on, so a failed assertion does not leave the group disabled for the next test.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.TCEffects;
import thaumcraft.api.IGoggles;
import thaumcraft.api.IScribeTools;
import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.BotaniaRegistries;
import vazkii.botania.api.brew.Brew;
import vazkii.botania.api.mana.ManaItem;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class BotaniaCompatTest {
    @BeforeAll
    static void start() {
        // Runs once for the class, because every test below reads registries and capabilities from
        // this world.
        TestWorld.start("botania");
    }

    @AfterEach
    void restore() {
        // Runs even when an assertion fails, so the group that either test switched off is on
        // again before the next test.
        RevivalFeatures.Group.BOTANIA.option().set(true);
    }

    private static Item item(String path) {
        // Looks up an item under the dorvovo namespace, and callers cast the result straight to
        // the interface they test.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", path));
    }

    @Test
    void helmetsRevealAndWarpWardBrewRegistered() {
        Brew brew = ForgeRegistry.of(BotaniaRegistries.BREWS).getValue(new ResourceLocation("dorvovo", "warp_ward"));
        // The brew must cost 25000 mana, and its first potion effect must be the warp ward effect.
        assertEquals(25000, brew.getManaCost());
        assertEquals(TCEffects.WARP_WARD.get(), brew.getPotionEffects().get(0).m_19544_());
        // The blood pendant must not accept this brew.
        assertFalse(brew.canInfuseBloodPendant());
        // Each helmet gets the same check: node display while the group is on, then no in-game
        // popups once the group is off.
        for (String metal : new String[] {"manasteel", "terrasteel", "elementium"}) {
            IGoggles helmet = (IGoggles) item(metal + "_revealing_helmet");
            assertTrue(helmet.showNodes(ItemStack.f_41583_, null), metal);
            // The group is switched off only around the popup check and back on before the next
            // metal, so every node check runs with the group enabled.
            RevivalFeatures.Group.BOTANIA.option().set(false);
            assertFalse(helmet.showIngamePopups(ItemStack.f_41583_, null), metal);
            RevivalFeatures.Group.BOTANIA.option().set(true);
        }
    }

    @Test
    void inkwellTurnsPoolManaIntoInk() {
        Item inkwell = item("mana_inkwell");
        ItemStack stack = new ItemStack(inkwell);
        // The inkwell must expose Botania's mana item capability, and orElseThrow fails the test
        // if it is absent.
        ManaItem mana = stack.getCapability(BotaniaForgeCapabilities.MANA_ITEM, null).resolve().orElseThrow();
        mana.addMana(120);
        // The numbers fit 50 mana per ink, rounded down: 120 mana reads as 2 ink, and setting the
        // ink to 1 removes one unit, so 120 − 50 = 70.
        assertEquals(2, ((IScribeTools) inkwell).getInk(stack));
        ((IScribeTools) inkwell).setInk(stack, 1);
        assertEquals(70, mana.getMana());
        mana.addMana(100_000);
        // Adding far more mana than fits is clamped to the inkwell's capacity.
        assertEquals(ManaInkwellItem.CAPACITY, mana.getMana());

        // With the group off, the inkwell reports no ink, a setInk call leaves the stored mana
        // alone, and pool mana is refused, so the mana stays at capacity.
        RevivalFeatures.Group.BOTANIA.option().set(false);
        assertEquals(0, ((IScribeTools) inkwell).getInk(stack));
        ((IScribeTools) inkwell).setInk(stack, 0);
        assertFalse(mana.canReceiveManaFromPool(null));
        assertEquals(ManaInkwellItem.CAPACITY, mana.getMana());
    }
}
