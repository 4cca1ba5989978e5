// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.BlockBehaviour, only what dorvovo calls.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;
    public BlockBehaviour(Properties properties) { this.f_60439_ = properties; }
    public ResourceLocation m_60589_() { return null; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    /**
     * Minecraft's base method always gives a full cube, and only air overrides it with an empty
     * shape; this stub chooses between the two by the air flag.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60439_.air ? Shapes.m_83040_() : Shapes.m_83144_(); }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    /**
     * Empty here, while in Minecraft this removes the block entity at the position when the state
     * has one and the new state is another block.
     */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {}
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {}
    public boolean m_7278_(BlockState state) { return false; }
    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    public BlockState m_7417_(BlockState state, Direction side, BlockState other, LevelAccessor level, BlockPos pos, BlockPos otherPos) { return state; }
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public boolean m_7899_(BlockState state) { return false; }
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    public static class Properties {
        float destroyTime, explosionResistance; boolean requiresTool, noOcclusion, air; SoundType sound; ToIntFunction<BlockState> light = s -> 0;
        public static Properties m_284310_() { return new Properties(); }
        public static Properties m_60926_(BlockBehaviour other) { Properties o = other.f_60439_, p = new Properties(); p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.requiresTool = o.requiresTool; p.noOcclusion = o.noOcclusion; p.sound = o.sound; p.light = o.light; p.air = o.air; return p; }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60913_(float destroy, float resistance) { destroyTime = destroy; explosionResistance = resistance; return this; }
        public Properties m_60999_() { requiresTool = true; return this; }
        public Properties m_60955_() { noOcclusion = true; return this; }
        public Properties m_60918_(SoundType sound) { this.sound = sound; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.light = light; return this; }
        public Properties m_222994_() { return this; }
        public Properties air() { air = true; return this; }
    }
}
