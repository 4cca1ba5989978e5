// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.player.Player, only what dorvovo calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        if (profile != null && profile.getId() != null) m_20084_(profile.getId());
        // Minecraft places the player one block higher, at y plus 1.
        if (pos != null) m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        m_146922_(yRot);
        f_36096_ = f_36095_ = new InventoryMenu(inventory, level == null || !level.f_46443_, this);
    }
    public GameProfile m_36316_() { return profile; }
    public Component m_7755_() { return Component.m_237113_(profile == null ? "" : profile.getName()); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }
    public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }
    public boolean m_5833_() { return false; }
    public boolean m_7500_() { return abilities.f_35937_; }
    public boolean m_36326_() { return abilities.f_35938_; }
    /**
     * Ignores pos, side and stack; Minecraft still allows items whose adventure tag permits the
     * block.
     */
    public boolean m_36204_(BlockPos pos, Direction side, ItemStack stack) { return abilities.f_35938_; }
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        // Minecraft also sets a 40-tick pickup delay and a throw velocity.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        if (m_9236_() != null) m_9236_().m_7967_(item);
        return item;
    }
    public void m_5661_(Component message, boolean actionBar) {}
    /**
     * Always full strength; Minecraft scales by ticks since the last swing.
     */
    public float m_36403_(float partial) { return 1.0F; }
    public void m_5706_(Entity target) {}
    public double getBlockReach() { return abilities.f_35937_ ? 5.0 : 4.5; }
}
