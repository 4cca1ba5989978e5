// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Items, only what dorvovo calls.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item AIR = f_41852_;
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42395_ = register("diamond_pickaxe", new Item(new Item.Properties().m_41503_(1561)));
    public static final Item f_41978_ = register("redstone_torch", new Item(new Item.Properties()));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    static {
        for (String id : List.of("book", "coal", "diamond", "dragon_breath", "echo_shard", "fermented_spider_eye", "gold_ingot", "iron_ingot", "iron_pickaxe", "iron_sword", "lapis_lazuli", "paper", "prismarine_shard", "quartz", "raw_iron")) register(id, new Item(new Item.Properties()));
        register("water_bucket", new BucketItem(() -> Fluids.f_76193_, new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    }
    private static Item register(String id, Item item) { return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation(id), item); }
}
