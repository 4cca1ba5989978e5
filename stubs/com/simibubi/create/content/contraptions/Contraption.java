// Stand-in for Create 6: com.simibubi.create.content.contraptions.Contraption, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;
import com.simibubi.create.api.contraption.transformable.MovedBlockTransformerRegistries;
import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.api.registry.CreateRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.createmod.catnip.data.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.AABB;
import org.apache.commons.lang3.tuple.MutablePair;

public abstract class Contraption {
    private static final Map<String, Snapshot> SNAPSHOTS = new HashMap<>();
    private record Snapshot(Map<BlockPos, StructureBlockInfo> blocks, List<BlockPos> seats, Map<UUID, Integer> seatMapping, Map<BlockPos, MountedItemStorage> items) {}
    private static final Rotation[] TURNS = {Rotation.NONE, Rotation.COUNTERCLOCKWISE_90, Rotation.CLOCKWISE_180, Rotation.CLOCKWISE_90};
    public AbstractContraptionEntity entity;
    public AABB bounds;
    public BlockPos anchor;
    public boolean stalled, hasUniversalCreativeCrate, disassembled;
    protected Map<BlockPos, StructureBlockInfo> blocks = new LinkedHashMap<>();
    protected List<MutablePair<StructureBlockInfo, MovementContext>> actors = new ArrayList<>();
    protected Map<BlockPos, BlockEntity> presentBlockEntities = new HashMap<>();
    protected List<BlockPos> seats = new ArrayList<>();
    protected Map<UUID, Integer> seatMapping = new HashMap<>();
    protected MountedStorageManager storage = new MountedStorageManager();
    public abstract boolean assemble(Level world, BlockPos pos) throws AssemblyException;
    public abstract boolean canBeStabilized(Direction facing, BlockPos localPos);
    public abstract ContraptionType getType();
    protected boolean isAnchoringBlockAt(BlockPos pos) { return pos.equals(anchor); }
    /**
     * Unlike Create, which resolves the type only by registry id, this stub also matches the
     * stored name against the class each known type's factory builds, the form writeNBT stores for
     * an unregistered type.
     */
    public static Contraption fromNBT(Level world, CompoundTag nbt, boolean spawnData) {
        String type = nbt.m_128461_("Type");
        ContraptionType registered = ForgeRegistry.of(CreateRegistries.CONTRAPTION_TYPE).getValue(ResourceLocation.tryParse(type));
        if (registered != null) { Contraption c = registered.factory.get(); c.readNBT(world, nbt, spawnData); return c; }
        for (ContraptionType t : ContraptionType.ALL) {
            Contraption c = t.factory.get();
            if (c != null && c.getClass().getName().equals(type)) { c.readNBT(world, nbt, spawnData); return c; }
        }
        return null;
    }
    public boolean searchMovedStructure(Level world, BlockPos pos, Direction forcedDirection) throws AssemblyException {
        if (anchor == null) anchor = pos;
        java.util.Queue<BlockPos> frontier = new java.util.ArrayDeque<>(List.of(pos));
        java.util.Set<BlockPos> visited = new java.util.HashSet<>();
        while (!frontier.isEmpty()) {
            // The limit is fixed at 2048 visited positions here; Create takes it from its server
            // config.
            if (visited.size() > 2048) throw AssemblyException.structureTooLarge();
            BlockPos at = frontier.poll();
            if (!visited.add(at) || isAnchoringBlockAt(at)) continue;
            net.minecraft.world.level.block.state.BlockState state = world.m_8055_(at);
            if (!BlockMovementChecks.isMovementNecessary(state, world, at)) continue;
            if (!BlockMovementChecks.isMovementAllowed(state, world, at)) throw new AssemblyException("unmovableBlock", at.m_123341_(), at.m_123342_(), at.m_123343_());
            addBlock(world, at, capture(world, at));
            for (Direction side : Direction.values()) {
                BlockPos next = at.m_121945_(side);
                if (BlockMovementChecks.isBlockAttachedTowards(state, world, at, side) || BlockMovementChecks.isBlockAttachedTowards(world.m_8055_(next), world, next, side.m_122424_())) frontier.add(next);
            }
        }
        return true;
    }
    protected Pair<StructureBlockInfo, BlockEntity> capture(Level world, BlockPos pos) {
        BlockEntity be = world.m_7702_(pos);
        return Pair.of(new StructureBlockInfo(pos, world.m_8055_(pos), be == null ? null : be.m_187482_()), be);
    }
    protected void addBlock(Level level, BlockPos pos, Pair<StructureBlockInfo, BlockEntity> pair) {
        StructureBlockInfo captured = pair.getFirst();
        BlockPos local = anchor == null ? pos : pos.m_121996_(anchor);
        StructureBlockInfo info = new StructureBlockInfo(local, captured.f_74676_(), captured.f_74677_());
        blocks.put(local, info);
        if (pair.getSecond() != null) presentBlockEntities.put(local, pair.getSecond());
        addActor(level, info);
        storage.mount(local, MountedItemStorageType.REGISTRY.get(info.f_74676_().m_60734_()), pair.getSecond());
    }
    /** A block with a movement behaviour acts while carried, through a context sharing its block info. */
    private void addActor(Level level, StructureBlockInfo info) {
        if (MovementBehaviour.REGISTRY.get(info.f_74676_().m_60734_()) != null) actors.add(MutablePair.of(info, new MovementContext(level, info, this)));
    }
    public void startMoving(Level world) { eachActor(world, MovementBehaviour::startMoving); }
    public void stop(Level world) { eachActor(world, MovementBehaviour::stopMoving); }
    private void eachActor(Level world, java.util.function.BiConsumer<MovementBehaviour, MovementContext> call) {
        for (MutablePair<StructureBlockInfo, MovementContext> actor : actors) {
            MovementBehaviour behaviour = MovementBehaviour.REGISTRY.get(actor.getLeft().f_74676_().m_60734_());
            if (behaviour == null || actor.getRight() == null) continue;
            actor.getRight().world = world;
            call.accept(behaviour, actor.getRight());
        }
    }
    /** Takes each block entity out of the world before its block, so the removed block drops nothing it carries. */
    public void removeBlocksFromWorld(Level world, BlockPos offset) {
        for (BlockPos local : blocks.keySet()) { BlockPos at = (anchor == null ? local : local.m_121955_(anchor)).m_121955_(offset); world.m_46747_(at); world.m_7471_(at, true); }
    }
    /** Places every carried block back where the transform puts it, turned with it, with its saved data and carried items. */
    public void addBlocksToWorld(Level world, StructureTransform transform) {
        for (StructureBlockInfo info : blocks.values()) {
            BlockPos target = transform.apply(info.f_74675_());
            BlockState state = info.f_74676_();
            MovedBlockTransformerRegistries.BlockTransformer turn = MovedBlockTransformerRegistries.BLOCK_TRANSFORMERS.get(state.m_60734_());
            if (turn != null) state = turn.transform(state, transform);
            else if (transform.rotationAxis == Direction.Axis.Y) state = state.m_60717_(TURNS[Math.floorMod(transform.angle / 90, 4)]);
            world.m_7731_(target, state, 3);
            BlockEntity be = world.m_7702_(target);
            if (be == null) continue;
            if (info.f_74677_() != null) {
                CompoundTag data = info.f_74677_().m_6426_();
                data.m_128405_("x", target.m_123341_()); data.m_128405_("y", target.m_123342_()); data.m_128405_("z", target.m_123343_());
                be.m_142466_(data);
                MovedBlockTransformerRegistries.BlockEntityTransformer turnData = MovedBlockTransformerRegistries.BLOCK_ENTITY_TRANSFORMERS.get(be.m_58903_());
                if (turnData != null) turnData.transform(be, transform);
            }
            storage.unmount(info.f_74675_(), be);
        }
    }
    /**
     * Does nothing in this stub; Create drops and rebuilds its cached collision shapes here.
     */
    public void invalidateColliders() {}
    public CompoundTag writeNBT(boolean spawnPacket) {
        CompoundTag nbt = new CompoundTag();
        ResourceLocation typeId = getType() == null ? null : ForgeRegistry.of(CreateRegistries.CONTRAPTION_TYPE).getKey(getType());
        nbt.m_128359_("Type", typeId == null ? getClass().getName() : typeId.toString());
        if (anchor != null) nbt.m_128365_("Anchor", net.minecraft.nbt.NbtUtils.m_129224_(anchor));
        // This stub keeps the blocks, seats and item storages in a static in-memory map and writes
        // only a random key, so the data lasts only while the game runs; Create writes the blocks
        // themselves into the tag.
        String key = UUID.randomUUID().toString();
        SNAPSHOTS.put(key, new Snapshot(new LinkedHashMap<>(blocks), new ArrayList<>(seats), new HashMap<>(seatMapping), new LinkedHashMap<>(storage.getAllItemStorages())));
        nbt.m_128359_("Snapshot", key);
        nbt.m_128379_("Stalled", stalled);
        return nbt;
    }
    public void readNBT(Level world, CompoundTag nbt, boolean spawnData) {
        blocks.clear(); actors.clear(); presentBlockEntities.clear(); seats.clear(); seatMapping.clear();
        // An unknown or missing key leaves the contraption empty, with only the anchor and the
        // stalled flag restored.
        Snapshot s = SNAPSHOTS.get(nbt.m_128461_("Snapshot"));
        storage.getAllItemStorages().clear();
        if (s != null) { blocks.putAll(s.blocks()); seats.addAll(s.seats()); seatMapping.putAll(s.seatMapping()); storage.getAllItemStorages().putAll(s.items()); }
        for (StructureBlockInfo info : blocks.values()) addActor(world, info);
        if (nbt.m_128441_("Anchor")) { CompoundTag a = nbt.m_128469_("Anchor"); anchor = new BlockPos(a.m_128451_("X"), a.m_128451_("Y"), a.m_128451_("Z")); }
        stalled = nbt.m_128471_("Stalled");
    }
    public Map<BlockPos, StructureBlockInfo> getBlocks() { return blocks; }
    public List<MutablePair<StructureBlockInfo, MovementContext>> getActors() { return actors; }
    public Map<BlockPos, BlockEntity> getPresentBlockEntities() { return presentBlockEntities; }
    public List<BlockPos> getSeats() { return seats; }
    public Map<UUID, Integer> getSeatMapping() { return seatMapping; }
    public MountedStorageManager getStorage() { return storage; }
    public Contraption getContraption() { return this; }
}
