// Stand-in for the Thaumcraft 4 port: tc4revival.content.AuraNodeBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.nbt.CompoundTag;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class AuraNodeBlockEntity extends BlockEntity implements ScannableNode {
    private AspectAmounts aspects = new AspectAmounts(), base = new AspectAmounts();
    private AuraNodeType type = AuraNodeType.NORMAL; private AuraNodeModifier modifier; private String id = ""; private int lock;
    public AuraNodeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.type(state), pos, state); }
    public void configure(AspectAmounts aspects, AuraNodeType type, AuraNodeModifier modifier, String id, boolean keepBase) { this.aspects = aspects.copy(); if (!keepBase) base = aspects.copy(); this.type = type; this.modifier = modifier; this.id = id; m_6596_(); }
    public AspectAmounts aspects() { return aspects; }
    public AspectAmounts baseAspects() { return base; }
    public AuraNodeType nodeType() { return type; }
    public AuraNodeModifier modifier() { return modifier; }
    public String nodeId() { return id; }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); AspectNbt.write(tag, aspects); AspectNbt.write(tag, "AspectsBase", base); tag.m_128344_("type", (byte) type.ordinal()); if (modifier != null) tag.m_128344_("modifier", (byte) modifier.ordinal()); tag.m_128359_("nodeId", id); tag.m_128344_("lock", (byte) lock); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); aspects = AspectNbt.read(tag, TCAspects.catalog()).amounts(); base = AspectNbt.read(tag, "AspectsBase", TCAspects.catalog()).amounts(); type = AuraNodeType.fromId(tag.m_128445_("type")); modifier = tag.m_128441_("modifier") ? AuraNodeModifier.fromId(tag.m_128445_("modifier")) : null; id = tag.m_128461_("nodeId"); lock = tag.m_128445_("lock"); }
}
