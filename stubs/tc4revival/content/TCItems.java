// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCItems, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCItems {
    static <I extends Item> RegistryObject<I> register(String name, Supplier<I> item) { ResourceLocation id = new ResourceLocation("thaumcraft", name); ForgeRegistries.ITEMS.register(id, item.get()); return RegistryObject.create(id, ForgeRegistries.ITEMS); }
    private static RegistryObject<Item> plain(String name) { return register(name, () -> new Item(new Item.Properties())); }
    public static final RegistryObject<ThaumonomiconItem> THAUMONOMICON = register("thaumonomicon", ThaumonomiconItem::new);
    public static final RegistryObject<CastingWandItem> CASTING_WAND = register("casting_wand", CastingWandItem::new);
    static { register("focus_fire", WandFocusItem::new); }
    public static final RegistryObject<ManaBeanItem> MANA_BEAN = register("mana_bean", ManaBeanItem::new);
    public static final RegistryObject<Item> PRIMORDIAL_PEARL = plain("primordial_pearl"), EMPTY_PHIAL = plain("phial_empty"), AMBER_BLOCK = plain("amber_block"), THAUMIUM_BLOCK = plain("thaumium_block");
    public static final RegistryObject<EssentiaPhialItem> ESSENTIA_PHIAL = register("essentia_phial", EssentiaPhialItem::new);
    public static final RegistryObject<EssenceCrystalItem> ESSENCE_CRYSTAL = register("crystal_essence", EssenceCrystalItem::new), WISP_ESSENCE = register("wisp_essence", EssenceCrystalItem::new);
    public static final RegistryObject<EssentiaJarItem> ESSENTIA_JAR = register("essentia_jar", () -> new EssentiaJarItem(TCArcane.ESSENTIA_JAR.get())), FILLED_ESSENTIA_JAR = register("filled_essentia_jar", () -> new EssentiaJarItem(TCArcane.ESSENTIA_JAR.get())), VOID_JAR = register("void_jar", () -> new EssentiaJarItem(TCArcane.VOID_JAR.get())), FILLED_VOID_JAR = register("filled_void_jar", () -> new EssentiaJarItem(TCArcane.VOID_JAR.get()));
    private static <E extends Enum<E>> Map<E, RegistryObject<Item>> family(Class<E> type, Function<E, String> name) { Map<E, RegistryObject<Item>> m = new EnumMap<>(type); for (E e : type.getEnumConstants()) m.put(e, plain(name.apply(e))); return m; }
    private static final Map<ClusterType, RegistryObject<Item>> CLUSTERS = family(ClusterType.class, e -> "cluster_" + e.name().toLowerCase(Locale.ROOT));
    private static final Map<MaterialType, RegistryObject<Item>> MATERIALS = family(MaterialType.class, e -> switch (e) { case THAUMIUM -> "thaumium_ingot"; case TALLOW -> "magic_tallow"; case VOID -> "void_ingot"; default -> e.name().toLowerCase(Locale.ROOT); });
    private static final Map<NuggetType, RegistryObject<Item>> NUGGETS = family(NuggetType.class, e -> "nugget_" + e.name().toLowerCase(Locale.ROOT));
    private static final Map<ShardType, RegistryObject<Item>> SHARDS = family(ShardType.class, e -> e.material() + "_shard");
    static { for (String name : List.of("scribing_tools", "jar_label", "thaumium_pickaxe", "elemental_pickaxe", "void_seed", "vis_filter", "eldritch_eye")) plain(name); register("focus_excavation", WandFocusItem::new); }
    private static final Map<VoidEquipment.Armor, RegistryObject<Item>> VOID_ARMOR = new EnumMap<>(VoidEquipment.Armor.class);
    static { for (VoidEquipment.Armor a : VoidEquipment.Armor.values()) VOID_ARMOR.put(a, register("void_" + a.name().toLowerCase(Locale.ROOT), () -> new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.values()[a.ordinal()], new Item.Properties()))); }
    public static Item cluster(ClusterType type) { return CLUSTERS.get(type).get(); }
    public static Item material(MaterialType type) { return MATERIALS.get(type).get(); }
    public static Item nugget(NuggetType type) { return NUGGETS.get(type).get(); }
    public static Item shard(ShardType type) { return SHARDS.get(type).get(); }
    public static Item voidArmor(VoidEquipment.Armor piece) { return VOID_ARMOR.get(piece).get(); }
}
