// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.Level, only what dorvovo calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();
    private final DimensionType dimensionType = new DimensionType();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, RandomSource random) { this.dimension = dimension; this.f_46443_ = clientSide; this.f_46441_ = random; }
    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this(dimension, clientSide, RandomSource.m_216327_()); }
    protected Level() { this(f_46428_, false); }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public DimensionType m_6042_() { return dimensionType; }
    public long m_46467_() { return gameTime; }
    public long getGameTime() { return gameTime; }
    public void advanceTime(long ticks) { gameTime += ticks; }
    /**
     * Linear in game time; the game eases day time along a cosine, so tick 0 gives 0.75 here and
     * about 0.785 there.
     */
    public float m_46942_(float partial) { return (float) (((gameTime + partial) / 24000.0 + 0.75) % 1.0); }
    /**
     * Any stored block at or above pos in its column hides the sky; the game reads sky light,
     * which glass passes.
     */
    public boolean m_45527_(BlockPos pos) { for (BlockPos p : blocks.keySet()) if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() >= pos.m_123342_()) return false; return true; }
    public WorldBorder m_6857_() { return border; }

    public BlockState m_8055_(BlockPos pos) { BlockState s = blocks.get(pos); return s != null ? s : Blocks.f_50016_.m_49966_(); }
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old == state) return false;
        // Only bit 64 is read; the game's bit 1 neighbour updates and bit 2 client updates never
        // happen here.
        boolean moving = (flags & 64) != 0;
        if (state.m_60795_()) blocks.remove(key); else blocks.put(key, state);
        // The game tells the old block it was removed (before its block entity goes) and the new one it was placed.
        if (!f_46443_) old.m_60734_().m_6810_(old, this, key, state, moving);
        BlockEntity be = blockEntities.get(key);
        if (be != null && (old.m_60734_() != state.m_60734_() || !state.m_155947_())) { be.m_7651_(); blockEntities.remove(key); be = null; }
        else if (be != null) be.m_155250_(state);
        if (be == null && state.m_60734_() instanceof EntityBlock eb) { BlockEntity created = eb.m_142194_(key, state); if (created != null) m_151523_(created); }
        if (!f_46443_) state.m_60734_().m_6807_(state, this, key, old, moving);
        return true;
    }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /**
     * Leaves air even where the game would put back the block's fluid.
     */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moving ? 64 : 0)); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_46747_(BlockPos pos) { BlockEntity be = blockEntities.remove(pos.m_7949_()); if (be != null) be.m_7651_(); }
    /**
     * Stores it whatever block stands there; the game refuses one whose block has none.
     */
    public void m_151523_(BlockEntity be) { BlockPos key = be.m_58899_().m_7949_(); BlockEntity old = blockEntities.put(key, be); if (old != null && old != be) old.m_7651_(); be.m_142339_(this); be.m_6339_(); }
    private final Map<Long, Map<net.minecraft.world.level.levelgen.structure.Structure, net.minecraft.world.level.levelgen.structure.StructureStart>> structureStarts = new HashMap<>();
    public Map<net.minecraft.world.level.levelgen.structure.Structure, net.minecraft.world.level.levelgen.structure.StructureStart> structureStartsIn(ChunkPos chunk) { return structureStarts.computeIfAbsent(chunk.m_45588_(), k -> new HashMap<>()); }
    public Map<BlockPos, BlockEntity> blockEntitiesIn(ChunkPos chunk) { Map<BlockPos, BlockEntity> out = new HashMap<>(); blockEntities.forEach((p, be) -> { if (p.m_123341_() >> 4 == chunk.f_45578_ && p.m_123343_() >> 4 == chunk.f_45579_) out.put(p, be); }); return out; }
    /**
     * Ignores whether the chunk is loaded, unlike the game.
     */
    public boolean m_46749_(BlockPos pos) { return !m_151570_(pos); }
    public boolean m_46832_(BlockPos from, BlockPos to) { return !m_151570_(from) && !m_151570_(to); }
    public LevelChunk m_46745_(BlockPos pos) { return new LevelChunk(this, new ChunkPos(pos)); }
    public LevelChunk m_6325_(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }
    public ChunkAccess m_46819_(int x, int z, ChunkStatus status) { return m_6325_(x, z); }
    /**
     * Ignores the heightmap type, so a torch counts here though the game's motion-blocking map
     * skips it.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) { int top = m_141937_(); for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) { BlockPos p = e.getKey(); if (p.m_123341_() == x && p.m_123343_() == z && p.m_123342_() + 1 > top) top = p.m_123342_() + 1; } return top; }

    public boolean m_7967_(Entity entity) { if (entity == null || entities.contains(entity)) return false; entities.add(entity); entity.onAddedToWorld(); return true; }
    public List<Entity> allEntities() { entities.removeIf(Entity::m_213877_); return List.copyOf(entities); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public Entity m_6815_(int id) { for (Entity e : allEntities()) if (e.m_19879_() == id) return e; return null; }
    public Player m_46003_(UUID uuid) { for (Entity e : allEntities()) if (e instanceof Player p && uuid.equals(p.m_20148_())) return p; return null; }
    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) { List<T> out = new ArrayList<>(); for (Entity e : allEntities()) if (clazz.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e)); return out; }
    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) { return m_6443_(clazz, box, e -> true); }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return m_6443_(Entity.class, box, e -> e != except && filter.test(e)); }
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> true); }
    public List<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (int x = (int) Math.floor(box.f_82288_); x < box.f_82291_; x++) for (int y = (int) Math.floor(box.f_82289_); y < box.f_82292_; y++) for (int z = (int) Math.floor(box.f_82290_); z < box.f_82293_; z++) {
            BlockPos pos = new BlockPos(x, y, z); BlockState state = blocks.get(pos);
            if (state != null) out.add(new VoxelShape(state.m_60812_(this, pos).m_83299_().stream().map(b -> b.m_82338_(pos)).toList()));
        }
        return out;
    }

    public boolean m_7966_(Player player, BlockPos pos) { return true; }
    public boolean m_276867_(BlockPos pos) { for (Direction side : Direction.values()) if (m_8055_(pos.m_121945_(side)).m_60713_(Blocks.f_50330_)) return true; return false; }
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}
    public void m_46796_(int type, BlockPos pos, int data) {}
    /**
     * Does nothing; the game tells the six neighbours that a block changed.
     */
    public void m_46672_(BlockPos pos, Block block) {}
    public boolean m_7696_(BlockPos pos, Block block, int type, int data) { return true; }
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /**
     * Breaks no block and hurts no entity, unlike the game's explosion.
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { return new Explosion(this, source, x, y, z, radius); }
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_(), d = from.m_82546_(to);
        // One shape for every block and no fluids, whatever the context's modes, unlike the game.
        return BlockGetter.m_151361_(from, to, context, (c, pos) -> { BlockState state = m_8055_(pos); return state.m_60795_() ? null : state.m_60808_(this, pos).m_83220_(from, to, pos); },
                c -> BlockHitResult.m_82426_(to, Direction.m_122366_(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(to)));
    }
    public DamageSources m_269111_() { return damageSources; }
    /**
     * Always null, unlike the game's levels.
     */
    public RecipeManager m_7465_() { return null; }
    public void close() {}
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
