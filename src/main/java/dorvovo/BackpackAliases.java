/*
 * Two paths cover the two upgrade items in RETURNED. During item registration, register adds Forge
 * aliases from the old ids to the dorvovo ids. On world load, missing remaps any old-id entries
 * that still turn up. Both paths use the same id helper and the same path list.
 */
package dorvovo;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegisterEvent;

// Maps backpack upgrade items from the old thaumicfutures namespace onto this mod's items.
final class BackpackAliases {
  private static final List<String> RETURNED = List.of("arcane_crafting_upgrade", "energized_node_upgrade");

  static void register(RegisterEvent event) {
    // Aliasing only happens on the item registry's event, and only while Sophisticated Backpacks
    // is loaded.
    if (!event.getRegistryKey().equals(ForgeRegistries.Keys.ITEMS) || !ModList.get().isLoaded("sophisticatedbackpacks")) return;
    // addAlias exists only on the concrete ForgeRegistry class, so any other registry
    // implementation adds no aliases.
    if (ForgeRegistries.ITEMS instanceof ForgeRegistry<Item> registry)
      for (String path : RETURNED) registry.addAlias(id("thaumicfutures", path), id("dorvovo", path));
  }

  static void missing(MissingMappingsEvent event) {
    for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "thaumicfutures")) {
      String path = mapping.getKey().m_135815_();
      // Unlisted paths, and listed paths whose dorvovo item was never registered, are left
      // unremapped. This runs regardless of whether Sophisticated Backpacks is loaded.
      if (RETURNED.contains(path) && ForgeRegistries.ITEMS.containsKey(id("dorvovo", path))) mapping.remap(ForgeRegistries.ITEMS.getValue(id("dorvovo", path)));
    }
  }

  private static ResourceLocation id(String namespace, String path) {
    return new ResourceLocation(namespace, path);
  }
}
