/*
 * Tests the EvilCraft bridge in two parts: the entries it adds to Thaumcraft bag loot tables, and
 * veined scribing tools that take blood as ink through an item fluid handler. The setup registers
 * three EvilCraft items and the blood fluid under the evilcraft namespace, so the bridge can find
 * them by id. The after-each hook switches the EVILCRAFT group back on after the ink test switches
 * it off.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import thaumcraft.api.IScribeTools;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class EvilCraftCompatTest {
    /**
     * An empty anonymous fluid registered as evilcraft:blood. The ink test fills the tank with
     * this same instance, so the fluid matches the registered id.
     */
    private static final Fluid BLOOD = new Fluid() {};

    @BeforeAll
    static void start() {
        TestWorld.start("evilcraft");
        // These items are registered with plain properties, so the loot entries that name them
        // point at real registry items.
        for (String gem : new String[] {"dark_gem", "dark_gem_crushed", "garmonbozia"})
            ForgeRegistries.ITEMS.register(new ResourceLocation("evilcraft", gem), new Item(new Item.Properties()));
        ForgeRegistries.FLUIDS.register(new ResourceLocation("evilcraft", "blood"), BLOOD);
    }

    @AfterEach
    void restore() {
        RevivalFeatures.Group.EVILCRAFT.option().set(true);
    }

    /**
     * Builds a table with one pool holding a single stick entry. It posts the load event under the
     * thaumcraft id for the given path and returns whatever table the listeners leave in the
     * event.
     */
    private static LootTable bag(String path) {
        LootTable table = new LootTable();
        table.pools = JsonParser.parseString("[{\"rolls\":1,\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"minecraft:stick\"}]}]").getAsJsonArray();
        LootTableLoadEvent event = new LootTableLoadEvent(new ResourceLocation("thaumcraft", path), table);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getTable();
    }

    @Test
    void bagLootGainsGatedEvilCraftEntries() {
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("dorvovo", "blood_wand_cap")));
        JsonArray entries = bag("bags/items_1").pools.get(0).getAsJsonObject().getAsJsonArray("entries");
        // One stick entry plus nine added entries gives 10, and garmonbozia is the last of them.
        assertEquals(10, entries.size());
        JsonObject garmonbozia = entries.get(9).getAsJsonObject();
        assertEquals("evilcraft:garmonbozia", garmonbozia.get("name").getAsString());
        // garmonbozia has weight 1, its first function sets a count of 3, and its first condition
        // gates it on the EVILCRAFT group.
        assertEquals(1, garmonbozia.get("weight").getAsInt());
        assertEquals(3, garmonbozia.getAsJsonArray("functions").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals("EVILCRAFT", garmonbozia.getAsJsonArray("conditions").get(0).getAsJsonObject().get("group").getAsString());

        // The items_0 bag gains six entries, so 1 + 6 = 7.
        assertEquals(7, bag("bags/items_0").pools.get(0).getAsJsonObject().getAsJsonArray("entries").size());
        // For a bag with no additions, the event must still hold the very same table object
        // afterwards.
        LootTable other = new LootTable();
        LootTableLoadEvent event = new LootTableLoadEvent(new ResourceLocation("thaumcraft", "bags/items_3"), other);
        MinecraftForge.EVENT_BUS.post(event);
        assertSame(other, event.getTable());
    }

    @Test
    void scribingToolsTakeBloodAsInk() {
        Item tools = ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "veined_scribing_tools"));
        ItemStack stack = new ItemStack(tools);
        IFluidHandlerItem tank = stack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM, null).resolve().orElseThrow();
        // Water is refused completely, because only blood counts as ink.
        assertEquals(0, tank.fill(new FluidStack(Fluids.f_76193_, 125), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(125, tank.fill(new FluidStack(BLOOD, 125), IFluidHandler.FluidAction.EXECUTE));
        // The numbers fit 10 mB per ink, rounded down: 125 mB reads as 12 ink, and setting the ink
        // to 5 removes 7 units, so 125 − 70 = 55.
        assertEquals(12, ((IScribeTools) tools).getInk(stack));
        ((IScribeTools) tools).setInk(stack, 5);
        assertEquals(55, tank.getFluidInTank(0).getAmount());
        // A simulated fill of 5000 accepts only 1445, which puts the tank's limit at 55 + 1445 =
        // 1500 mB, and SIMULATE leaves the 55 in place.
        assertEquals(1445, tank.fill(new FluidStack(BLOOD, 5000), IFluidHandler.FluidAction.SIMULATE));

        // With the group off, the tools read as empty and the tank takes no blood at all.
        RevivalFeatures.Group.EVILCRAFT.option().set(false);
        assertEquals(0, ((IScribeTools) tools).getInk(stack));
        assertEquals(0, tank.fill(new FluidStack(BLOOD, 100), IFluidHandler.FluidAction.EXECUTE));
    }
}
