// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCArcane, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class TCArcane {
    static <B, I extends B> RegistryObject<I> register(IForgeRegistry<B> registry, String name, Supplier<I> value) { ResourceLocation id = new ResourceLocation("thaumcraft", name); registry.register(id, value.get()); return RegistryObject.create(id, registry); }
    private static RegistryObject<Block> plain(String name) { return register(ForgeRegistries.BLOCKS, name, () -> new Block(BlockBehaviour.Properties.m_284310_())); }
    private static RegistryObject<Block> device(String name, BiFunction<BlockPos, BlockState, BlockEntity> factory) { return register(ForgeRegistries.BLOCKS, name, () -> new BaseEntityBlock(BlockBehaviour.Properties.m_284310_()) { public BlockEntity m_142194_(BlockPos pos, BlockState state) { return factory.apply(pos, state); } }); }
    public static final RegistryObject<Block> ARCANE_BORE_BASE = plain("arcane_bore_base"), LEVITATOR = plain("levitator"), GREATWOOD_LOG = plain("greatwood_log"), GREATWOOD_LEAVES = plain("greatwood_leaves"), SILVERWOOD_LOG = plain("silverwood_log"), SILVERWOOD_LEAVES = plain("silverwood_leaves"), SILVERWOOD_NODE_LOG = plain("silverwood_node_log");
    public static final RegistryObject<Block> ALEMBIC = device("alembic", AlembicBlockEntity::new), INFUSION_MATRIX = device("infusion_matrix", InfusionMatrixBlockEntity::new), ESSENTIA_JAR = device("essentia_jar", EssentiaJarBlockEntity::new), VOID_JAR = device("void_jar", EssentiaJarBlockEntity::new);
    public static final RegistryObject<ArcaneBoreBlock> ARCANE_BORE = register(ForgeRegistries.BLOCKS, "arcane_bore", ArcaneBoreBlock::new);
    public static final RegistryObject<ArcanePedestalBlock> ARCANE_PEDESTAL = register(ForgeRegistries.BLOCKS, "arcane_pedestal", ArcanePedestalBlock::new);
    public static final RegistryObject<CrucibleBlock> CRUCIBLE = register(ForgeRegistries.BLOCKS, "crucible", CrucibleBlock::new);
    public static final RegistryObject<ItemMirrorBlock> ITEM_MIRROR = register(ForgeRegistries.BLOCKS, "mirror", ItemMirrorBlock::new);
    public static final RegistryObject<ManaPodBlock> MANA_POD = register(ForgeRegistries.BLOCKS, "mana_pod", ManaPodBlock::new);
    private static final List<RegistryObject<Block>> ORES = new ArrayList<>(), DEEPSLATE_ORES = new ArrayList<>();
    static { for (int i = 0; i < 8; i++) { ORES.add(plain("ore_" + i)); DEEPSLATE_ORES.add(plain("deepslate_ore_" + i)); } }
    public static Block ore(int metadata) { return ORES.get(metadata).get(); }
    public static Block deepslateOre(int metadata) { return DEEPSLATE_ORES.get(metadata).get(); }
    public static final RegistryObject<RecipeType<ArcaneRecipe>> RECIPE_TYPE = register(ForgeRegistries.RECIPE_TYPES, "arcane", () -> new RecipeType<ArcaneRecipe>() {});
    public static final RegistryObject<RecipeType<CrucibleRecipe>> CRUCIBLE_RECIPE_TYPE = register(ForgeRegistries.RECIPE_TYPES, "crucible", () -> new RecipeType<CrucibleRecipe>() {});
    public static final RegistryObject<RecipeType<InfusionRecipe>> INFUSION_RECIPE_TYPE = register(ForgeRegistries.RECIPE_TYPES, "infusion", () -> new RecipeType<InfusionRecipe>() {});
    public static final RegistryObject<CrucibleRecipe.Serializer> CRUCIBLE_RECIPE_SERIALIZER = register(ForgeRegistries.RECIPE_SERIALIZERS, "crucible", CrucibleRecipe.Serializer::new);
    public static final RegistryObject<InfusionRecipe.Serializer> INFUSION_RECIPE_SERIALIZER = register(ForgeRegistries.RECIPE_SERIALIZERS, "infusion", InfusionRecipe.Serializer::new);
}
