// Stand-in for the Thaumcraft 4 port: tc4revival.content.EnergizedNodeBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.nbt.CompoundTag;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class EnergizedNodeBlockEntity extends BlockEntity implements ScannableNode {
    private AspectAmounts aura = new AspectAmounts(); private AuraNodeType type = AuraNodeType.NORMAL; private AuraNodeModifier modifier; private String id = "";
    public EnergizedNodeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.type(state), pos, state); }
    public void configure(AspectAmounts aura, AuraNodeType type, AuraNodeModifier modifier, String id) { this.aura = aura.copy(); this.type = type; this.modifier = modifier; this.id = id; m_6596_(); }
    public AspectAmounts aura() { return aura; }
    public AuraNodeType nodeType() { return type; }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); AspectNbt.write(tag, "AEB", aura); tag.m_128344_("type", (byte) type.ordinal()); if (modifier != null) tag.m_128344_("modifier", (byte) modifier.ordinal()); tag.m_128359_("nodeId", id); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); aura = AspectNbt.read(tag, "AEB", TCAspects.catalog()).amounts(); type = AuraNodeType.fromId(tag.m_128445_("type")); modifier = tag.m_128441_("modifier") ? AuraNodeModifier.fromId(tag.m_128445_("modifier")) : null; id = tag.m_128461_("nodeId"); }
}
