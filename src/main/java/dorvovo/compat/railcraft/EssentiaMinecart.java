/*
 * Minecart carrying a 64-unit essentia tank, drawn as a jar and without an item inventory. Each
 * tank change copies the saved contents into a synced entity data field, and clients reload the
 * tank from it when that field updates. Contents persist under "Essentia" in entity data and
 * travel with the cart item's tag when the cart is placed or picked, and right-clicking with a
 * phial moves 8 units in or out.
 */
package dorvovo.compat.railcraft;

import mods.railcraft.world.entity.vehicle.RailcraftMinecart;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaPhialItem;
import tc4revival.content.EssentiaSource;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import thaumcraft.api.aspects.IEssentiaStorage;

import dorvovo.RevivalFeatures;

public class EssentiaMinecart extends RailcraftMinecart implements IEssentiaStorage, EssentiaSource {
    /**
     * Holds the tank's saved tag so clients receive the contents through entity data rather than a
     * separate packet.
     */
    private static final EntityDataAccessor<CompoundTag> CONTENTS =
            SynchedEntityData.m_135353_(EssentiaMinecart.class, EntityDataSerializers.f_135042_);
    public final RailEssentiaTank tank = new RailEssentiaTank(64, this::changed);

    public EssentiaMinecart(EntityType<?> type, Level level) {
        super(type, level);
    }

    public EssentiaMinecart(ItemStack item, double x, double y, double z, Level level) {
        super(item, ArcaneRail.CART.get(), x, y, z, level);
        // Loading from the stack also calls changed(), so the synced field holds the carried
        // contents from the start.
        loadFromItemStack(item);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(CONTENTS, new CompoundTag());
    }

    /**
     * Only writes the synced field while the level's f_46443_ flag is false; clients receive it
     * through m_7350_.
     */
    private void changed() {
        if (!m_9236_().f_46443_) {
            f_19804_.m_135381_(CONTENTS, tank.save());
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);
        // The tank null check matters because this callback can fire while the superclass
        // constructor is still running, before the tank field initialiser has executed.
        if (CONTENTS.equals(accessor) && m_9236_().f_46443_ && tank != null) {
            tank.load(f_19804_.m_135370_(CONTENTS));
        }
    }

    protected void loadFromItemStack(ItemStack stack) {
        // The whole stack tag is given to the tank, the same shape that m_142340_ merges into the
        // stack.
        if (stack.m_41782_()) {
            tank.load(stack.m_41783_());
        }
        changed();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Essentia", tank.save());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        tank.load(tag.m_128469_("Essentia"));
        // Refreshing the synced field after loading lets clients see the saved contents.
        changed();
    }

    @Override
    public ItemStack m_142340_() {
        ItemStack stack = super.m_142340_();
        // Merging the tank's tag into the stack tag keeps the contents when the cart becomes an
        // item again.
        stack.m_41784_().m_128391_(tank.save());
        return stack;
    }

    @Override
    protected Item m_213728_() {
        return ArcaneRail.CART_ITEM.get();
    }

    @Override
    public AbstractMinecart.Type m_6064_() {
        return AbstractMinecart.Type.CHEST;
    }

    @Override
    public BlockState m_6390_() {
        return TCArcane.ESSENTIA_JAR.get().m_49966_();
    }

    @Override
    public int m_6643_() {
        return 0;
    }

    @Override
    protected boolean hasMenu() {
        return false;
    }

    @Override
    protected AbstractContainerMenu m_7402_(int id, Inventory inventory) {
        return null;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Aspect aspect = tank.aspect();
        // Only the essentia phial and the empty phial are handled; anything else falls through to
        // the contents message.
        boolean filled = stack.m_150930_(TCItems.ESSENTIA_PHIAL.get());
        boolean empty = stack.m_150930_(TCItems.EMPTY_PHIAL.get());
        if (filled) {
            AspectAmounts contents = TCItems.ESSENTIA_PHIAL.get().storedAspects(stack);
            // A filled phial is usable only when it holds exactly one aspect, which replaces the
            // tank's aspect as the one to move.
            aspect = contents.size() == 1 ? contents.aspects().get(0) : null;
        }
        // Exactly 8 units must fit or be available: with 60 of 64 stored, a filled phial simulates
        // an insert of only 4, so nothing moves and the contents are shown.
        if ((!filled && !empty) || aspect == null
                || (filled ? insert(aspect, 8, true) : extract(aspect, 8, true)) != 8) {
            if (!m_9236_().f_46443_) {
                player.m_5661_(
                        Component.m_237110_(
                                "dorvovo.rail.contents",
                                tank.aspect() == null ? Component.m_237115_("omniverse.machine.empty") : Component.m_237113_(tank.aspect().displayName()),
                                tank.amount(),
                                tank.limit()
                        ),
                        true
                );
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        // The transfer and item swap happen only while f_46443_ is clear, after the simulated
        // check has confirmed all 8 units.
        if (!m_9236_().f_46443_) {
            if (filled) {
                insert(aspect, 8, false);
            } else {
                extract(aspect, 8, false);
            }
            stack.m_41774_(1);
            ItemStack output = filled ? new ItemStack(TCItems.EMPTY_PHIAL.get()) : EssentiaPhialItem.filled(aspect);
            // If the player's inventory cannot take the new phial, it is dropped.
            if (!player.m_150109_().m_36054_(output)) {
                player.m_36176_(output, false);
            }
            player.f_36096_.m_38946_();
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    @Override
    public AspectAmounts contents() {
        return tank.contents();
    }

    @Override
    public int capacity(Aspect aspect) {
        return tank.capacity(aspect);
    }

    @Override
    public int insert(Aspect aspect, int amount, boolean simulated) {
        // Inserts are refused while the feature group is off, but extraction stays available.
        return RevivalFeatures.Group.RAILCRAFT.enabled() ? tank.insert(aspect, amount, simulated) : 0;
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulated) {
        return tank.extract(aspect, amount, simulated);
    }

    /**
     * Negative amounts fail, and a partial supply counts as not contained.
     */
    public boolean contains(Aspect aspect, int amount) {
        return RevivalFeatures.Group.RAILCRAFT.enabled() && amount >= 0
                && tank.extract(aspect, amount, true) == amount;
    }

    public boolean takeFromContainer(Aspect aspect, int amount) {
        if (!contains(aspect, amount)) {
            return false;
        }
        tank.extract(aspect, amount, false);
        return true;
    }

    public int availableAmount(Aspect aspect) {
        return RevivalFeatures.Group.RAILCRAFT.enabled() ? tank.extract(aspect, Integer.MAX_VALUE, true) : 0;
    }

    public Object availabilityIdentity() {
        return m_20148_();
    }
}
