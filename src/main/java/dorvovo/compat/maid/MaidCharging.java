/*
 * Lets an owned maid take a casting wand whose vis is low to a bound charging device, leave it
 * there and fetch it back later. The owner binds stations in two steps. First the owner uses a
 * GolemBellItem on the maid, which writes her UUID and dimension onto the bell. Then the owner
 * uses the bell on a device, which adds or removes an entry in the maid's persistent STATIONS list
 * of at most eight. Whenever f_19797_ is a multiple of ten, tick either deposits the held wand,
 * tagged with a fresh UUID, and writes a PENDING receipt, or, while a receipt exists, decides
 * whether to call reclaim. store and dimension cancel their events until reclaim succeeds, so the
 * maid is not stored and does not change dimension while her wand is away.
 */
package dorvovo.compat.maid;

import com.github.tartaricacid.touhoulittlemaid.api.event.InteractMaidEvent;
import com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitItems;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.GolemBellItem;
import tc4revival.content.WorkbenchChargerBlockEntity;

import dorvovo.RevivalFeatures;

public final class MaidCharging {
    /**
     * These are persistent-data keys: STATIONS holds the bound devices, PENDING holds the receipt
     * for a deposited wand, and TOKEN marks the wand's own tag.
     */
    private static final String
            STATIONS = "dorvovo:maid_stations",
            PENDING = "dorvovo:maid_charge_receipt",
            TOKEN = "dorvovo:maid_wand";

    /**
     * Registry names of the blocks that station() accepts, compared as "namespace:path" strings.
     */
    private static final Set<String> DEVICES = Set.of(
            "thaumcraft:arcane_workbench", "thaumcraft:wand_pedestal",
            "dorvovo:wand_charger", "emt:wand_charger");

    private MaidCharging() {
    }

    // A charger block redirects to the device underneath it
    private static BlockPos station(ServerLevel level, BlockPos clicked) {
        if (!level.m_46805_(clicked)) return null;
        var entity = level.m_7702_(clicked);
        // Stacked chargers recurse downward until they reach a block that is not a charger, and
        // that block must itself be in DEVICES or the result is null.
        if (entity instanceof WorkbenchChargerBlockEntity) return station(level, clicked.m_7495_());
        return DEVICES.contains(ForgeRegistries.BLOCKS.getKey(level.m_8055_(clicked).m_60734_()).toString())
                ? clicked
                : null;
    }

    private static IItemHandler handler(ServerLevel level, BlockPos pos) {
        // The capability comes from the block entity at pos itself, not from the position that
        // station() resolves to.
        if (!level.m_46805_(pos) || station(level, pos) == null) return null;
        var entity = level.m_7702_(pos);
        return entity == null
                ? null
                : entity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void choose(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof EntityMaid maid
                && event.getItemStack().m_41720_() instanceof GolemBellItem
                && event.getEntity().m_6144_()
                && maid.m_21830_(event.getEntity())) {
            // The bell's tag is written only on the server, but both sides cancel the event so
            // that no other bell or maid interaction runs.
            if (!event.getLevel().f_46443_) {
                var tag = event.getItemStack().m_41784_();
                tag.m_128362_("OmniverseMaid", maid.m_20148_());
                tag.m_128359_("OmniverseMaidDimension", maid.m_9236_().m_46472_().m_135782_().toString());
                event.getEntity().m_5661_(Component.m_237115_("dorvovo.maid.choose_station"), true);
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void bind(PlayerInteractEvent.RightClickBlock event) {
        var held = event.getItemStack();
        // Only a bell that has already been used on a maid, and so carries OmniverseMaid, takes
        // this path. Any other right-click is left alone.
        if (!(held.m_41720_() instanceof GolemBellItem) || !held.m_41782_()
                || !held.m_41783_().m_128403_("OmniverseMaid")) return;
        // The client cannot check ownership or distance, so it only cancels and leaves every
        // decision to the server.
        if (event.getLevel().f_46443_) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        var level = (ServerLevel) event.getLevel();
        var pos = station(level, event.getPos());
        if (pos == null
                || !level.m_7966_(event.getEntity(), pos)
                || !event.getEntity().m_36204_(pos, event.getFace(), held)) return;
        // The maid is looked up by UUID in this level only, so a station in another dimension than
        // the one recorded on the bell is ignored.
        if (!level.m_46472_().m_135782_().toString()
                .equals(held.m_41783_().m_128461_("OmniverseMaidDimension"))) return;
        var entity = level.m_8791_(held.m_41783_().m_128342_("OmniverseMaid"));
        if (!(entity instanceof EntityMaid maid) || !maid.m_21830_(event.getEntity())
                || maid.m_20280_(event.getEntity()) > 4096) return;
        // Each entry is a compound holding a packed "pos" long and a "dimension" string, and it is
        // matched on both.
        var stations = maid.getPersistentData().m_128437_(STATIONS, Tag.TAG_COMPOUND).m_6426_();
        var dimension = level.m_46472_().m_135782_().toString();
        var removing = event.getEntity().m_6144_();
        var alreadyBound = false;
        for (var entry : stations) {
            var saved = (CompoundTag) entry;
            if (saved.m_128454_("pos") == pos.m_121878_()
                    && saved.m_128461_("dimension").equals(dimension)) alreadyBound = true;
        }
        // The limit applies only when adding a new station. With eight entries, clicking an
        // unbound device shows station_limit and changes nothing, while clicking a bound one still
        // goes through.
        if (!removing && !alreadyBound && stations.size() >= 8) {
            event.getEntity().m_5661_(Component.m_237115_("dorvovo.maid.station_limit"), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        // This loop walks backwards so that remove(i) does not shift entries it has yet to visit.
        // It clears any duplicates.
        for (int i = stations.size() - 1; i >= 0; i--) {
            if (stations.m_128728_(i).m_128454_("pos") == pos.m_121878_()
                    && stations.m_128728_(i).m_128461_("dimension").equals(dimension)) {
                stations.remove(i);
            }
        }
        // When adding, an entry that was already bound was removed above and is added again at the
        // end, so the list size stays the same.
        if (!event.getEntity().m_6144_() && stations.size() < 8) {
            var saved = new CompoundTag();
            saved.m_128356_("pos", pos.m_121878_());
            saved.m_128359_("dimension", dimension);
            stations.add(saved);
        }
        // The list is written back, which stores the edited list under STATIONS.
        maid.getPersistentData().m_128365_(STATIONS, stations);
        event.getEntity().m_5661_(Component.m_237115_(event.getEntity().m_6144_()
                ? "dorvovo.maid.station_removed"
                : "dorvovo.maid.station_added"), true);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    public static boolean pending(EntityMaid maid) {
        return maid.getPersistentData().m_128425_(PENDING, Tag.TAG_COMPOUND);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void store(InteractMaidEvent event) {
        // Only an owner using SMART_SLAB_EMPTY is affected. The client always cancels, and the
        // server cancels until reclaim returns true.
        if (event.getStack().m_41720_() == InitItems.SMART_SLAB_EMPTY.get()
                && event.getMaid().m_21830_(event.getPlayer())) {
            if (event.getWorld().f_46443_ || !reclaim(event.getMaid())) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void dimension(EntityTravelToDimensionEvent event) {
        // Travel is blocked while a wand is still deposited and cannot be fetched yet.
        if (event.getEntity() instanceof EntityMaid maid
                && !maid.m_9236_().f_46443_ && !reclaim(maid)) event.setCanceled(true);
    }

    /**
     * Every primal aspect needs at least capacity × fraction vis. For example, with capacity 100
     * and fraction 0.25, each primal needs 25 or more. A non-wand stack is never ready.
     */
    private static boolean ready(ItemStack stack, double fraction) {
        if (!(stack.m_41720_() instanceof CastingWandItem wand)) return false;
        return TCAspects.catalog().primals().stream()
                .allMatch(aspect -> wand.vis(stack, aspect) >= wand.capacity(stack) * fraction);
    }

    /**
     * A stack belongs to the receipt only if its TOKEN UUID equals the receipt's "token".
     */
    private static boolean owns(ItemStack stack, CompoundTag receipt) {
        return stack.m_41782_() && stack.m_41783_().m_128403_(TOKEN)
                && stack.m_41783_().m_128342_(TOKEN).equals(receipt.m_128342_("token"));
    }

    private static boolean room(EntityMaid maid, ItemStack wand) {
        // True when the main-hand slot is free or a simulated insertItemStacked into
        // getAvailableInv(false) would take the whole wand.
        return maid.m_21205_().m_41619_()
                || ItemHandlerHelper.insertItemStacked(maid.getAvailableInv(false), wand, true).m_41619_();
    }

    private static void carry(EntityMaid maid, ItemStack wand) {
        // The wand goes to the main hand if that is free, otherwise into the inventory, and any
        // leftover is passed to m_19983_.
        wand.m_41749_(TOKEN);
        if (maid.m_21205_().m_41619_()) {
            maid.m_21008_(InteractionHand.MAIN_HAND, wand);
        } else {
            var rest = ItemHandlerHelper.insertItemStacked(maid.getAvailableInv(false), wand, false);
            if (!rest.m_41619_()) maid.m_19983_(rest);
        }
        maid.getPersistentData().m_128473_(PENDING);
        // Clearing the receipt and setting maid_next_charge 200 above m_46467_ blocks the next
        // deposit in tick until that value is reached.
        maid.getPersistentData().m_128356_("dorvovo:maid_next_charge", maid.m_9236_().m_46467_() + 200);
    }

    // Takes the deposited wand back from its station (or the ground nearby); false while it can't be done yet
    public static boolean reclaim(EntityMaid maid) {
        // With no receipt there is nothing to fetch, so the maid is free.
        if (!pending(maid)) return true;
        var receipt = maid.getPersistentData().m_128469_(PENDING);
        var key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(receipt.m_128461_("dimension")));
        var level = maid.m_20194_().m_129880_(key);
        var pos = BlockPos.m_122022_(receipt.m_128454_("pos"));
        if (level == null || !level.m_46805_(pos)) return false;
        // The maid must be in the receipt's level and within a squared value of 16 of the device's
        // centre. In the same level she is given a walk target there; in any other case she just
        // waits.
        if (maid.m_9236_() != level || maid.m_20238_(pos.m_252807_()) > 16) {
            if (maid.m_9236_() == level)
                maid.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(pos, 0.65F, 1));
            return false;
        }
        var inventory = handler(level, pos);
        if (inventory != null)
            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                var wand = inventory.getStackInSlot(slot);
                if (!owns(wand, receipt)) continue;
                // The method returns false rather than continuing, so reclaim is tried again later
                // instead of dropping the wand.
                if (!room(maid, wand)) return false;
                var extracted = inventory.extractItem(slot, 1, false);
                if (extracted.m_41619_()) return false;
                carry(maid, extracted);
                return true;
            }
        // If the wand is not in the device, item entities within 5 of the block are searched for
        // the tagged stack.
        var dropped = level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(5),
                item -> owns(item.m_32055_(), receipt)).iterator();
        if (dropped.hasNext()) {
            var item = dropped.next();
            if (!room(maid, item.m_32055_())) return false;
            var wand = item.m_32055_().m_41777_();
            item.m_146870_();
            carry(maid, wand);
            return true;
        }
        // The wand is neither in the device nor nearby, so the receipt is dropped and the maid
        // counts as free.
        maid.getPersistentData().m_128473_(PENDING);
        return true;
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof EntityMaid maid)
                || !(maid.m_9236_() instanceof ServerLevel level) || maid.f_19797_ % 10 != 0) return;
        var data = maid.getPersistentData();
        if (pending(maid)) {
            var receipt = data.m_128469_(PENDING);
            if (!receipt.m_128461_("dimension").equals(level.m_46472_().m_135782_().toString())) return;
            var pos = BlockPos.m_122022_(receipt.m_128454_("pos"));
            var inventory = handler(level, pos);
            // Any one of these makes the maid fetch the wand: the feature is off, she has a
            // different task, the memory is present, she is over 4096 from her owner, or at least
            // 2400 has passed since the deposit.
            var take = !RevivalFeatures.Group.MAID.enabled() || !maid.getTask().getUid().equals(MaidWandTask.ID)
                    || maid.m_6274_().m_21874_(MemoryModuleType.f_26372_)
                    || (maid.m_269323_() != null && maid.m_20280_(maid.m_269323_()) > 4096)
                    || level.m_46467_() - receipt.m_128454_("since") >= 2400;
            take |= IRangedAttackTask.findFirstValidAttackTarget(maid).isPresent();
            boolean found = false;
            if (inventory != null)
                for (int slot = 0; slot < inventory.getSlots(); slot++)
                    if (owns(inventory.getStackInSlot(slot), receipt)) {
                        found = true;
                        // The wand is fetched once every primal is at 90% of capacity.
                        take |= ready(inventory.getStackInSlot(slot), 0.9);
                    }
            // The wand is also fetched if it is missing from the device while m_46805_ is true at
            // that position.
            take |= level.m_46805_(pos) && !found;
            if (take) reclaim(maid);
            return;
        }
        // A deposit needs all of the following: the feature on, MaidWandTask active, the charge
        // cooldown passed, and a rechargeable wand in the main hand with some primal below 25%.
        if (!RevivalFeatures.Group.MAID.enabled() || !maid.getTask().getUid().equals(MaidWandTask.ID)
                || maid.m_6274_().m_21874_(MemoryModuleType.f_26372_)
                || level.m_46467_() < data.m_128454_("dorvovo:maid_next_charge")
                || !maid.canBrainMoving()
                || (maid.m_269323_() != null && maid.m_20280_(maid.m_269323_()) > 4096)
                || !(maid.m_21205_().m_41720_() instanceof CastingWandItem wand)
                || !wand.rechargeable(maid.m_21205_()) || ready(maid.m_21205_(), 0.25)) return;
        // Pick the nearest reachable bound station in this dimension that accepts the wand
        BlockPos best = null;
        // The starting value of 1024 skips stations whose squared value is 1024 or more. Each
        // accepted station then lowers the bar to its own value, so best ends up as the smallest
        // one.
        double distance = 1024;
        for (var entry : data.m_128437_(STATIONS, Tag.TAG_COMPOUND)) {
            var saved = (CompoundTag) entry;
            if (!saved.m_128461_("dimension").equals(level.m_46472_().m_135782_().toString())) continue;
            var pos = BlockPos.m_122022_(saved.m_128454_("pos"));
            var inventory = handler(level, pos);
            if (inventory == null) continue;
            var squared = maid.m_20238_(pos.m_252807_());
            if (squared >= distance || !maid.m_21444_(pos)) continue;
            // Only a station whose handler would accept the whole wand in a simulated insert is
            // chosen.
            if (ItemHandlerHelper.insertItem(inventory, maid.m_21205_(), true).m_41619_()) {
                best = pos;
                distance = squared;
            }
        }
        if (best == null) return;
        // Above 9 the maid walks toward the station. For example, a squared value of 16 makes her
        // walk, while 9 lets her deposit.
        if (distance > 9) {
            maid.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(best, 0.6F, 1));
            return;
        }
        MaidWandCombat.stop(maid);
        var inventory = handler(level, best);
        if (inventory == null) return;
        // Tag the deposited wand so it can be recognised when reclaimed
        var token = UUID.randomUUID();
        var wandStack = maid.m_21205_().m_41777_();
        wandStack.m_41784_().m_128362_(TOKEN, token);
        // The tagged stack is simulated first, then inserted for real. If anything is left over,
        // the method returns without a receipt and the hand keeps its wand.
        if (!ItemHandlerHelper.insertItem(inventory, wandStack, true).m_41619_()) return;
        var rest = ItemHandlerHelper.insertItem(inventory, wandStack, false);
        if (!rest.m_41619_()) return;
        var newReceipt = new CompoundTag();
        newReceipt.m_128356_("pos", best.m_121878_());
        newReceipt.m_128359_("dimension", level.m_46472_().m_135782_().toString());
        newReceipt.m_128362_("token", token);
        newReceipt.m_128356_("since", level.m_46467_());
        // The receipt holds everything that reclaim and tick need: position, dimension, token, and
        // the "since" time used for the 2400 limit.
        data.m_128365_(PENDING, newReceipt);
        // The main hand is set to ItemStack.f_41583_ only after the insert has fully succeeded.
        maid.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }
}
