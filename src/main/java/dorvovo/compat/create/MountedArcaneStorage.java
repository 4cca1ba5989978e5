/*
 * Combines every essentia-holding block entity carried by a Create contraption into one
 * IEssentiaStorage. entries scans the contraption's block data once per position and rebuilds a
 * block entity from each stored tag. It keeps those the essentia API supports, each wrapped in an
 * Entry. An Entry's storage reloads its block entity from the contraption tag before each use and
 * writes changes back through save, which also records and syncs an update. Totals and moves go
 * over the entries in discovery order, and all results are empty while the contraption is not
 * live.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.Contraption;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaSource;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

public class MountedArcaneStorage implements IEssentiaStorage {
  private final Contraption contraption;
  /**
   * Insertion order is kept, so move fills and drains the storages in the order they were found.
   */
  private final Map<BlockPos, Entry> entries = new LinkedHashMap<>();
  /**
   * Positions checked so far, supported or not. A position is never checked again, so a later
   * block at the same spot is not picked up.
   */
  private final Set<BlockPos> inspected = new HashSet<>();

  public MountedArcaneStorage(Contraption contraption) {
    this.contraption = contraption;
  }

  public static MountedArcaneStorage of(Contraption contraption) {
    return ((ContraptionAccess) contraption).omniverse$storage();
  }

  public boolean live() {
    return !contraption.disassembled && contraption.entity != null && !contraption.entity.m_213877_();
  }

  public Collection<Entry> entries() {
    // A contraption that is disassembled, without an entity, or whose entity is flagged by
    // m_213877_ shows no storage at all.
    if (!live()) return List.of();
    for (var info : contraption.getBlocks().values()) {
      if (info.f_74677_() != null && inspected.add(info.f_74675_())) {
        BlockEntity tile = BlockEntity.m_155241_(info.f_74675_(), info.f_74676_(), info.f_74677_().m_6426_());
        if (EssentiaStorageApi.supports(tile, null))
          entries.put(info.f_74675_(), new Entry(info.f_74675_(), tile));
      }
    }
    return Collections.unmodifiableCollection(entries.values());
  }

  /**
   * Runs entries first, so a position that has not been scanned yet is found.
   */
  public Entry at(BlockPos local) {
    entries();
    return live() ? entries.get(local) : null;
  }

  @Override
  public AspectAmounts contents() {
    AspectAmounts total = new AspectAmounts();
    for (var entry : entries()) for (var aspect : entry.storage.contents().aspects()) {
      // Adds in long and clamps at Integer.MAX_VALUE, so two full storages do not wrap to a
      // negative total.
      long amount = (long) total.amount(aspect) + entry.storage.contents().amount(aspect);
      // The old amount is removed before the summed one is added, so the per-aspect total replaces
      // rather than accumulates.
      total.remove(aspect).add(aspect, (int) Math.min(Integer.MAX_VALUE, amount));
    }
    return total;
  }

  @Override
  public int capacity(Aspect aspect) {
    long total = 0;
    // The sum is capped at each step, so the long never grows past Integer.MAX_VALUE.
    for (var entry : entries()) total = Math.min(Integer.MAX_VALUE,
        total + entry.storage.capacity(aspect));
    return (int) total;
  }

  @Override
  public int totalCapacity() {
    long total = 0;
    for (var entry : entries()) total = Math.min(Integer.MAX_VALUE,
        total + entry.storage.totalCapacity());
    return (int) total;
  }

  @Override
  public int insert(Aspect aspect, int amount, boolean simulate) {
    return move(aspect, amount, simulate, true);
  }

  @Override
  public int extract(Aspect aspect, int amount, boolean simulate) {
    return move(aspect, amount, simulate, false);
  }

  private int move(Aspect aspect, int amount, boolean simulate, boolean insert) {
    Objects.requireNonNull(aspect);
    if (amount < 0) throw new IllegalArgumentException("Negative essentia");
    int remaining = amount;
    for (var entry : entries()) {
      // Each storage gets only what is still left. For example, 50 split as 30 into the first and
      // 20 into the second stops there and returns 50.
      remaining -= insert ? entry.storage.insert(aspect, remaining, simulate)
          : entry.storage.extract(aspect, remaining, simulate);
      if (remaining == 0) break;
    }
    return amount - remaining;
  }

  public class Entry implements EssentiaSource {
    private final BlockPos local;
    private final BlockEntity entity;
    public final IEssentiaStorage storage;

    Entry(BlockPos local, BlockEntity entity) {
      this.local = local.m_7949_();
      this.entity = entity;
      // The detached storage gets its block entity through current and persists through save, so
      // each operation sees the contraption's latest tag.
      storage = EssentiaStorageApi.detached(this::current, this::save);
    }

    private BlockEntity current() {
      if (!live()) return null;
      var info = contraption.getBlocks().get(local);
      if (info == null || info.f_74677_() == null) return null;
      // The one cached block entity is reloaded from the contraption's tag each time, so it never
      // serves stale data after another change.
      entity.m_142466_(info.f_74677_().m_6426_());
      return entity;
    }

    public BlockPos local() {
      return local;
    }

    public BlockEntity entity() {
      return current();
    }

    public Vec3 position() {
      // Maps the block centre, raised 0.375, from contraption space to world space with a partial
      // tick of 1.
      return contraption.entity.toGlobalVector(local.m_252807_().m_82520_(0, 0.375, 0), 1);
    }

    public void save() {
      var info = contraption.getBlocks().get(local);
      if (info == null || info.f_74677_() == null || !live()) return;
      CompoundTag data = entity.m_187480_();
      // Existing keys are cleared from a copy of the key set before the merge, so no key from an
      // earlier state remains. Copying avoids changing the set while looping over it.
      for (String key : new HashSet<>(info.f_74677_().m_128431_())) info.f_74677_().m_128473_(key);
      info.f_74677_().m_128391_(data);
      CompoundTag update = entity.m_5995_();
      ((ContraptionAccess) contraption).omniverse$updates().put(local, update);
      CreateArcaneNetwork.sync(contraption.entity, local, update);
    }

    public boolean contains(Aspect aspect, int amount) {
      // Checks by a simulated extract, so a negative amount or any storage shortfall reports false
      // without changing anything.
      return amount >= 0 && storage.extract(aspect, amount, true) == amount;
    }

    public boolean takeFromContainer(Aspect aspect, int amount) {
      // Simulates first and then extracts for real, so a partial amount is never taken.
      return contains(aspect, amount) && storage.extract(aspect, amount, false) == amount;
    }

    public int availableAmount(Aspect aspect) {
      return storage.contents().amount(aspect);
    }
  }
}
