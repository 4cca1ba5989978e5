/*
 * With the backpack mod loaded, item ids under the old thaumicfutures namespace must reach this
 * mod's upgrade items in two ways: by direct registry lookup and by Forge's missing-mappings
 * remap. Only those two ids may be remapped.
 */
package dorvovo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BackpackAliasesTest {
    @BeforeAll
    static void start() {
        TestWorld.start("sophisticatedbackpacks");
    }

    /** Posts a missing-mappings event for these ids and returns each mapping's target (null if not remapped). */
    static List<Item> remap(String... ids) {
        // Each id string becomes a ResourceLocation, and the event covers the item registry only.
        MissingMappingsEvent event = new MissingMappingsEvent(ForgeRegistries.Keys.ITEMS, List.of(ids).stream().map(ResourceLocation::new).toList());
        MinecraftForge.EVENT_BUS.post(event);
        // A mapping whose action is anything but REMAP yields null, so the test can compare the
        // result by position against the ids passed in.
        return event.getAllMappings(ForgeRegistries.Keys.ITEMS).stream()
                .map(m -> m.getAction() == MissingMappingsEvent.Action.REMAP ? m.getTarget() : null).toList();
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    @Test
    void oldThaumicFuturesUpgradesLoadAsThisModsItems() {
        Item crafting = item("dorvovo:arcane_crafting_upgrade");
        Item node = item("dorvovo:energized_node_upgrade");
        assertSame(crafting, item("thaumicfutures:arcane_crafting_upgrade"));
        assertSame(node, item("thaumicfutures:energized_node_upgrade"));
        // The old essentia tank upgrade id and the same path under another namespace both come
        // back null, so the remap covers just the two upgrades above.
        assertEquals(java.util.Arrays.asList(crafting, node, null, null),
                remap("thaumicfutures:arcane_crafting_upgrade", "thaumicfutures:energized_node_upgrade",
                        "thaumicfutures:essentia_tank_upgrade", "othermod:arcane_crafting_upgrade"));
    }
}
