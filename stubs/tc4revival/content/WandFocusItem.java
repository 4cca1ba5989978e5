// Stand-in for the Thaumcraft 4 port: tc4revival.content.WandFocusItem, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import tc4revival.aspect.Aspect;

public class WandFocusItem extends Item {
    public WandFocusItem(Item.Properties properties) { super(properties); }
    public WandFocusItem() { this(new Item.Properties()); }
    public static ItemStack attached(ItemStack wand) { CompoundTag tag = wand.m_41783_(); return tag != null && tag.m_128441_("focus") ? ItemStack.m_41712_(tag.m_128469_("focus")) : ItemStack.f_41583_; }
    public static void attach(ItemStack wand, ItemStack focus) { if (focus.m_41619_()) wand.m_41784_().m_128473_("focus"); else wand.m_41784_().m_128365_("focus", focus.m_41739_(new CompoundTag())); }
    public Map<Aspect, Integer> costs(ItemStack focus) { return new LinkedHashMap<>(); }
    public int color(ItemStack focus) { return 0xFFFFFF; }
    public String sortingPrefix() { return ""; }
    public String sortingKey(ItemStack focus) { return sortingPrefix() + focus.m_41720_(); }
    public String ornamentTexture() { return ""; }
    public boolean costPerTick(ItemStack focus) { return false; }
    public long cooldownMillis(ItemStack focus) { return 0; }
    public int upgradeLevel(ItemStack focus, short id) { CompoundTag tag = focus.m_41783_(); return tag == null ? 0 : tag.m_128469_("upgrades").m_128451_(Short.toString(id)); }
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) { return List.of(FocusUpgrade.POTENCY, FocusUpgrade.FRUGAL); }
    public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResultHolder.m_19098_(wand); }
}
