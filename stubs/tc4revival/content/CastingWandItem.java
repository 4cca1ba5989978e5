// Stand-in for the Thaumcraft 4 port: tc4revival.content.CastingWandItem, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import java.util.function.ToDoubleFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.wands.WandPropertyLayers;
import thaumcraft.api.wands.WandRechargePolicies;

public class CastingWandItem extends Item {
    public CastingWandItem(Item.Properties properties) { super(properties); }
    public CastingWandItem() { this(new Item.Properties()); }
    public WandParts.Rod rod(ItemStack stack) { return WandParts.rod(stack.m_41783_()); }
    public WandParts.Cap cap(ItemStack stack) { return WandParts.cap(stack.m_41783_()); }
    public boolean isSceptre(ItemStack stack) { return WandParts.sceptre(stack.m_41783_()); }
    public int capacity(ItemStack stack) { WandParts.Rod rod = rod(stack); int base = rod.capacity() * (isSceptre(stack) ? 150 : 100); return WandPropertyLayers.capacity(rod, base); }
    public int vis(ItemStack stack, Aspect aspect) { CompoundTag tag = stack.m_41783_(); return tag == null ? 0 : tag.m_128451_(aspect.tag()); }
    public void setVis(ItemStack stack, Aspect aspect, int amount) { stack.m_41784_().m_128405_(aspect.tag(), Math.max(0, amount)); }
    /** False for a wand that a registered recharge veto refuses. */
    public boolean rechargeable(ItemStack stack) { return !WandRechargePolicies.vetoed(stack); }
    public int addVis(ItemStack stack, Aspect aspect, int amount, boolean simulate, boolean ignoreCap) { int have = vis(stack, aspect); int room = Math.max(0, capacity(stack) - have); int put = ignoreCap ? amount : Math.min(amount, room); if (!simulate && put > 0) setVis(stack, aspect, have + put); return amount - put; }
    public int receiveVis(ItemStack stack, Aspect aspect, int amount, boolean simulate) { if (!rechargeable(stack)) return 0; int put = Math.max(0, Math.min(amount, capacity(stack) - vis(stack, aspect))); if (!simulate && put > 0) setVis(stack, aspect, vis(stack, aspect) + put); return put; }
    public float consumptionModifier(ItemStack stack, Player player, Aspect aspect, boolean crafting) { return Math.max(0.1F, 1.0F - cap(stack).discount()); }
    public boolean consume(ItemStack stack, Map<Aspect, Integer> costs, ToDoubleFunction<Aspect> modifiers, boolean wholeVis, boolean commit, Level level) {
        Map<Aspect, Integer> need = new LinkedHashMap<>();
        for (Map.Entry<Aspect, Integer> e : costs.entrySet()) { int n = (int) Math.ceil(e.getValue() * (wholeVis ? 100 : 1) * modifiers.applyAsDouble(e.getKey())); if (vis(stack, e.getKey()) < n) return false; need.put(e.getKey(), n); }
        if (commit) need.forEach((a, n) -> setVis(stack, a, vis(stack, a) - n));
        return true;
    }
    public boolean consumeForPlayer(ItemStack stack, Player player, Map<Aspect, Integer> costs, boolean wholeVis, boolean discounts, boolean commit) { return consume(stack, costs, a -> discounts ? consumptionModifier(stack, player, a, false) : 1.0, wholeVis, commit, player == null ? null : player.m_9236_()); }
    /** The attached focus's Potency upgrade level. */
    public int focusPotency(ItemStack stack, Player player) { ItemStack focus = WandFocusItem.attached(stack); return focus.m_41720_() instanceof WandFocusItem item ? item.upgradeLevel(focus, FocusUpgrade.POTENCY.id) : 0; }
    public long focusCooldownMillis(ItemStack wand, ItemStack focus, long base) { return base; }
    public List<Aspect> primals() { return TCAspects.catalog().primals(); }
}
