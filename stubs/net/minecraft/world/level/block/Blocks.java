// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.Blocks, only what dorvovo calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    private static Block b() { return new Block(Properties.m_284310_().m_60978_(1.5F)); }
    public static final Block f_50016_ = new Block(Properties.m_284310_().air());
    public static final Block f_50069_ = b(), f_50134_ = b(), f_50259_ = b(), f_152550_ = b(), f_50075_ = b(), f_50705_ = b(), f_50056_ = b(), f_50352_ = b(), f_50080_ = b(), f_50135_ = b(), f_50197_ = b(), f_50330_ = b(), f_50256_ = b();
    public static final BushBlock f_50746_ = new BushBlock(Properties.m_284310_());
    public static final Block f_50752_ = new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final LiquidBlock f_49990_ = new LiquidBlock(() -> Fluids.f_76193_, Properties.m_284310_().m_60978_(100.0F));
    public static final LayeredCauldronBlock f_152476_ = new LayeredCauldronBlock(Properties.m_60926_(f_50256_));
    public static final NetherPortalBlock f_50142_ = new NetherPortalBlock(Properties.m_284310_().m_60978_(-1.0F));
    public static final StairBlock f_50199_ = new StairBlock(Properties.m_60926_(f_50069_));
}
