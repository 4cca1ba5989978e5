// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.Blocks, only what dorvovo calls.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    private static Block b() { return new Block(Properties.m_284310_().m_60978_(1.5F)); }
    /** The game's block under its id, with its block item when it has one. */
    private static Block register(String id, Block block, boolean item) {
        Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(id), block);
        if (item) Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation(id), new BlockItem(block, new Item.Properties()));
        return block;
    }
    private static Block with(Property<?>... properties) { return new Block(Properties.m_284310_()) { protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(properties); } }; }
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()), false);
    /**
     * Only stone is put in the registry; each other field is an unregistered plain block of
     * strength 1.5.
     */
    public static final Block f_50069_ = register("stone", b(), true), f_50134_ = b(), f_50259_ = b(), f_152550_ = b(), f_50075_ = b(), f_50705_ = b(), f_50056_ = b(), f_50352_ = b(), f_50080_ = b(), f_50135_ = b(), f_50197_ = b(), f_50330_ = b(), f_50256_ = b();
    public static final BushBlock f_50746_ = new BushBlock(Properties.m_284310_());
    public static final Block f_50752_ = new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final LiquidBlock f_49990_ = new LiquidBlock(() -> Fluids.f_76193_, Properties.m_284310_().m_60978_(100.0F));
    public static final LayeredCauldronBlock f_152476_ = new LayeredCauldronBlock(Properties.m_60926_(f_50256_));
    public static final NetherPortalBlock f_50142_ = new NetherPortalBlock(Properties.m_284310_().m_60978_(-1.0F));
    public static final StairBlock f_50199_ = new StairBlock(Properties.m_60926_(f_50069_));
    static {
        // These ids hold plain blocks with no state properties, unlike the game's log and piston.
        for (String id : List.of("cobblestone", "oak_log", "piston", "quartz_block")) register(id, b(), true);
        register("lever", with(BlockStateProperties.f_61435_, BlockStateProperties.f_61374_, BlockStateProperties.f_61448_), true);
        register("redstone_lamp", with(BlockStateProperties.f_61443_), true);
    }
}
