// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCArcane, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class TCArcane {
    static <B, I extends B> RegistryObject<I> register(IForgeRegistry<B> registry, String name, Supplier<I> value) { ResourceLocation id = new ResourceLocation("thaumcraft", name); registry.register(id, value.get()); return RegistryObject.create(id, registry); }
    private static RegistryObject<Block> plain(String name) { return register(ForgeRegistries.BLOCKS, name, () -> new Block(BlockBehaviour.Properties.m_284310_())); }
    /** A device block and its block entity type, registered under the same name. */
    private static RegistryObject<Block> device(String name, BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        RegistryObject<Block> block = register(ForgeRegistries.BLOCKS, name, () -> new BaseEntityBlock(BlockBehaviour.Properties.m_284310_()) { public BlockEntity m_142194_(BlockPos pos, BlockState state) { return factory.apply(pos, state); } });
        register(ForgeRegistries.BLOCK_ENTITY_TYPES, name, () -> BlockEntityType.Builder.m_155273_(factory::apply, block.get()).m_58966_(null));
        return block;
    }
    /** The block entity type registered for a device block, null for any other block. */
    static BlockEntityType<?> type(BlockState state) { return ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(ForgeRegistries.BLOCKS.getKey(state.m_60734_())); }
    public static final RegistryObject<Block> ARCANE_BORE_BASE = plain("arcane_bore_base"), LEVITATOR = plain("levitator"), GREATWOOD_LOG = plain("greatwood_log"), GREATWOOD_LEAVES = plain("greatwood_leaves"), SILVERWOOD_LOG = plain("silverwood_log"), SILVERWOOD_LEAVES = plain("silverwood_leaves"), SILVERWOOD_NODE_LOG = plain("silverwood_node_log");
    public static final RegistryObject<Block> ALEMBIC = device("alembic", AlembicBlockEntity::new), INFUSION_MATRIX = device("infusion_matrix", InfusionMatrixBlockEntity::new), ESSENTIA_JAR = device("essentia_jar", EssentiaJarBlockEntity::new), VOID_JAR = device("void_jar", EssentiaJarBlockEntity::new);
    public static final RegistryObject<ArcaneBoreBlock> ARCANE_BORE = register(ForgeRegistries.BLOCKS, "arcane_bore", ArcaneBoreBlock::new);
    public static final RegistryObject<ArcanePedestalBlock> ARCANE_PEDESTAL = register(ForgeRegistries.BLOCKS, "arcane_pedestal", ArcanePedestalBlock::new);
    public static final RegistryObject<CrucibleBlock> CRUCIBLE = register(ForgeRegistries.BLOCKS, "crucible", CrucibleBlock::new);
    public static final RegistryObject<ItemMirrorBlock> ITEM_MIRROR = register(ForgeRegistries.BLOCKS, "mirror", ItemMirrorBlock::new);
    public static final RegistryObject<ManaPodBlock> MANA_POD = register(ForgeRegistries.BLOCKS, "mana_pod", ManaPodBlock::new);
    public static final RegistryObject<ArcaneDoorBlock> ARCANE_DOOR = register(ForgeRegistries.BLOCKS, "arcane_door", ArcaneDoorBlock::new);
    public static final RegistryObject<ArcaneLampBlock> ARCANE_LAMP = register(ForgeRegistries.BLOCKS, "arcane_lamp", () -> new ArcaneLampBlock(ArcaneLampBlock.Kind.LIGHT)), LAMP_GROWTH = register(ForgeRegistries.BLOCKS, "lamp_growth", () -> new ArcaneLampBlock(ArcaneLampBlock.Kind.GROWTH)), LAMP_FERTILITY = register(ForgeRegistries.BLOCKS, "lamp_fertility", () -> new ArcaneLampBlock(ArcaneLampBlock.Kind.FERTILITY));
    private static final List<RegistryObject<Block>> ORES = new ArrayList<>(), DEEPSLATE_ORES = new ArrayList<>();
    static { for (int i = 0; i < 8; i++) { String name = i == 0 ? "cinnabar_ore" : i == 7 ? "amber_ore" : ShardType.values()[i - 1].material() + "_infused_stone"; ORES.add(withItem(name, () -> new Block(BlockBehaviour.Properties.m_284310_()))); DEEPSLATE_ORES.add(plain("deepslate_" + name)); } }
    private static <B extends Block> RegistryObject<B> withItem(String name, Supplier<B> block) { RegistryObject<B> b = register(ForgeRegistries.BLOCKS, name, block); item(b); return b; }
    private static void item(RegistryObject<? extends Block> block) { TCItems.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties())); }
    private static Block with(Property<?>... properties) { return new Block(BlockBehaviour.Properties.m_284310_()) { protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(properties); } }; }
    private enum TablePart { MASTER, EXTENSION }
    // The blocks the mod names by id only (its ponder lessons, recipes, charging stations), most with their block items.
    static {
        for (RegistryObject<? extends Block> block : List.of(ALEMBIC, INFUSION_MATRIX, ARCANE_BORE, ARCANE_BORE_BASE, ARCANE_PEDESTAL, CRUCIBLE, GREATWOOD_LOG)) item(block);
        for (String name : List.of("arcane_stone", "arcane_stone_bricks", "research_table", "alchemical_construct", "mnemonic_matrix", "advanced_alchemical_construct", "node_stabilizer", "advanced_node_stabilizer", "eldritch_altar", "eldritch_obelisk", "infusion_pillar_top")) withItem(name, () -> new Block(BlockBehaviour.Properties.m_284310_()));
        withItem("table", () -> with(EnumProperty.m_61587_("part", TablePart.class), BlockStateProperties.f_61374_));
        withItem("thaumatorium", () -> with(BooleanProperty.m_61465_("upper"), BlockStateProperties.f_61374_));
        withItem("alchemy_furnace", AlchemyFurnaceBlock::new); withItem("advanced_alchemy_furnace", AdvancedAlchemyBlock::new); withItem("infernal_furnace", InfernalFurnaceBlock::new);
        item(device("node_converter", NodeConverterBlockEntity::new)); item(device("vis_relay", VisRelayBlockEntity::new)); item(device("workbench_charger", WorkbenchChargerBlockEntity::new));
        item(device("node_jar", NodeJarBlockEntity::new)); item(device("aura_node", AuraNodeBlockEntity::new)); item(device("infusion_pillar", InfusionPillarBlockEntity::new));
        item(device("arcane_workbench", Station::new)); item(device("wand_pedestal", Station::new));
        device("energized_node", EnergizedNodeBlockEntity::new); device("eldritch_portal", EldritchPortalBlockEntity::new);
        String[] tubes = {"essentia_tube", "essentia_filter", "essentia_restrictor", "essentia_buffer", "essentia_oneway", "essentia_valve"};
        for (EssentiaTubeFlow.Kind kind : EssentiaTubeFlow.Kind.values()) { RegistryObject<EssentiaTubeBlock> tube = register(ForgeRegistries.BLOCKS, tubes[kind.ordinal()], () -> new EssentiaTubeBlock(kind)); TCItems.register(tubes[kind.ordinal()], () -> new EssentiaTubeItem(tube.get())); }
    }
    /** The wand pedestal's and the arcane workbench's wand slot: one slot behind an item handler. */
    private static final class Station extends BlockEntity {
        private final ItemStackHandler wand = new ItemStackHandler(1) { protected void onContentsChanged(int slot) { m_6596_(); } };
        private final LazyOptional<IItemHandler> handler = LazyOptional.of(() -> wand);
        Station(BlockPos pos, BlockState state) { super(type(state), pos, state); }
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER ? handler.cast() : super.getCapability(cap, side); }
    }
    public static Block ore(int metadata) { return ORES.get(metadata).get(); }
    public static Block deepslateOre(int metadata) { return DEEPSLATE_ORES.get(metadata).get(); }
    public static final RegistryObject<RecipeType<ArcaneRecipe>> RECIPE_TYPE = register(ForgeRegistries.RECIPE_TYPES, "arcane", () -> new RecipeType<ArcaneRecipe>() {});
    public static final RegistryObject<RecipeType<CrucibleRecipe>> CRUCIBLE_RECIPE_TYPE = register(ForgeRegistries.RECIPE_TYPES, "crucible", () -> new RecipeType<CrucibleRecipe>() {});
    public static final RegistryObject<RecipeType<InfusionRecipe>> INFUSION_RECIPE_TYPE = register(ForgeRegistries.RECIPE_TYPES, "infusion", () -> new RecipeType<InfusionRecipe>() {});
    public static final RegistryObject<CrucibleRecipe.Serializer> CRUCIBLE_RECIPE_SERIALIZER = register(ForgeRegistries.RECIPE_SERIALIZERS, "crucible", CrucibleRecipe.Serializer::new);
    public static final RegistryObject<InfusionRecipe.Serializer> INFUSION_RECIPE_SERIALIZER = register(ForgeRegistries.RECIPE_SERIALIZERS, "infusion", InfusionRecipe.Serializer::new);
}
