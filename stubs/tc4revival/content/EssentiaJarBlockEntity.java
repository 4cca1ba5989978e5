// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaJarBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.aspects.IEssentiaStorage;

public class EssentiaJarBlockEntity extends BlockEntity implements EssentiaTransport, EssentiaVessel, IEssentiaStorage, RevealedAspectContainer, EssentiaSource {
    protected Aspect aspect, filter; protected int amount; protected int capacity = 64;
    public EssentiaJarBlockEntity(BlockPos pos, BlockState state) { this(TCArcane.type(state), pos, state); }
    public EssentiaJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public Aspect aspect() { return amount > 0 ? aspect : null; }
    public int amount() { return amount; }
    public int capacity() { return capacity; }
    public Aspect filter() { return filter; }
    public void setFilter(Aspect filter) { this.filter = filter; }
    public void empty() { amount = 0; aspect = null; m_6596_(); }
    public boolean accepts(Aspect a) { return a != null && (filter == null || filter == a) && (amount == 0 || aspect == a); }
    public int addToContainer(Aspect a, int n) { int put = insert(a, n, false); return n - put; }
    public boolean contains(Aspect a, int n) { return amount >= n && aspect == a; }
    public boolean takeFromContainer(Aspect a, int n) { if (!contains(a, n)) return false; extract(a, n, false); return true; }
    public AspectAmounts contents() { return amount > 0 ? new AspectAmounts().add(aspect, amount) : new AspectAmounts(); }
    public AspectAmounts revealedAspects() { return contents(); }
    public int capacity(Aspect a) { return accepts(a) ? capacity - amount : 0; }
    public int totalCapacity() { return capacity; }
    public int insert(Aspect a, int n, boolean simulate) { if (n <= 0 || !accepts(a)) return 0; int put = Math.min(n, capacity - amount); if (!simulate && put > 0) { aspect = a; amount += put; m_6596_(); } return put; }
    public int extract(Aspect a, int n, boolean simulate) { if (n <= 0 || amount == 0 || aspect != a) return 0; int got = Math.min(n, amount); if (!simulate) { amount -= got; if (amount == 0) aspect = null; m_6596_(); } return got; }
    public boolean connectable(Direction side) { return side == Direction.UP; }
    public boolean canInput(Direction side) { return side == Direction.UP; }
    public boolean canOutput(Direction side) { return side == Direction.UP; }
    public int suction(Direction side) { return amount < capacity ? (filter != null ? 64 : 32) : 0; }
    public Aspect suctionType(Direction side) { return filter != null ? filter : aspect(); }
    public Aspect essentiaType(Direction side) { return aspect(); }
    public int essentiaAmount(Direction side) { return amount; }
    public int takeEssentia(Aspect a, int n, Direction side) { return canOutput(side) ? extract(a, n, false) : 0; }
    public int addEssentia(Aspect a, int n, Direction side) { return canInput(side) ? insert(a, n, false) : 0; }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); if (aspect != null) tag.m_128359_("Aspect", aspect.tag()); if (filter != null) tag.m_128359_("AspectFilter", filter.tag()); tag.m_128405_("Amount", amount); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); aspect = TCAspects.catalog().find(tag.m_128461_("Aspect")).orElse(null); filter = TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null); amount = tag.m_128451_("Amount"); }
}
