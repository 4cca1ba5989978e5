/*
 * Backpack upgrade item that captures an energized node into itself and then feeds vis from it
 * every tick. Using an empty stack on an EnergizedNodeBlockEntity removes that block and stores
 * the node's positive primal amounts on the stack under OmniverseNodeCv as fixed per-tick rates.
 * While installed, the Wrapper spends those rates each tick as one budget, first on the backpack's
 * contents through BackpackVisCharging.charge and then on the holding player. The tooltip and the
 * container read the same stored rates.
 */
package dorvovo.compat.backpack;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.ToIntBiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.client.AspectTooltips;
import tc4revival.content.EnergizedNodeBlockEntity;
import tc4revival.content.NodeConverterBlockEntity;

import thaumcraft.api.aspects.AspectViews;

import dorvovo.RevivalFeatures;

public final class EnergizedNodeUpgradeItem extends UpgradeItemBase<EnergizedNodeUpgradeItem.Wrapper> {
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public EnergizedNodeUpgradeItem() {
        super(Config.SERVER.maxUpgradesPerStorage);
    }
    @Override
    public UpgradeType<Wrapper> getType() {
        return TYPE;
    }
    @Override
    public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
        return List.of();
    }
    // Only one of this upgrade per storage.
    public int getUpgradesPerStorage(String storageType) {
        return 1;
    }

    /**
     * Reads the stored per-tick output rates from the stack.
     */
    public static AspectAmounts rates(ItemStack stack) {
        // The tooltip and the Wrapper, and through it the container, all read rates here, so they
        // show the same values stored on the stack.
        return AspectNbt.read(stack.m_41784_(), "OmniverseNodeCv", TCAspects.catalog()).amounts();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        ItemStack stack = ctx.m_43722_();
        // Capture needs a single, still-empty stack aimed at an energized node; anything else
        // returns PASS so the use falls through, and a filled stack can never overwrite its rates.
        if (stack.m_41613_() != 1 || stack.m_41782_() && stack.m_41783_().m_128441_("OmniverseNodeCv")
                || !(level.m_7702_(pos) instanceof EnergizedNodeBlockEntity node)) {
            return InteractionResult.PASS;
        }
        // With f_46443_ set the method reports SUCCESS before any check or world change;
        // everything below runs only when it is not set.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(ctx.m_43723_() instanceof ServerPlayer player)
                || !level.m_7966_(player, pos)
                || !player.m_36204_(pos, ctx.m_43719_(), stack)) {
            return InteractionResult.FAIL;
        }
        BlockState state = level.m_8055_(pos);
        // Posting a Forge BreakEvent lets other handlers veto the capture as they would veto
        // breaking the block; a cancelled event leaves node and stack untouched.
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return InteractionResult.FAIL;
        }

        // The node's primal aspects become the upgrade's permanent output rates.
        var values = AspectNbt.read(node.m_187482_(), "AEB", TCAspects.catalog()).amounts();
        var permanent = new AspectAmounts();
        // Only primal aspects with a positive amount are kept: a node holding 6 of one primal, 0
        // of another and some compound aspect yields a single 6 cv/t rate.
        for (var aspect : TCAspects.catalog().primals()) {
            if (values.amount(aspect) > 0) permanent.add(aspect, values.amount(aspect));
        }

        // A converter above the node is reset before the node is removed,
        // and restored if the removal fails.
        NodeConverterBlockEntity converter = level.m_46805_(pos.m_7494_())
                && level.m_7702_(pos.m_7494_()) instanceof NodeConverterBlockEntity value ? value : null;
        CompoundTag oldConverter = converter == null ? null : converter.m_187482_();
        if (converter != null) {
            CompoundTag cleared = oldConverter.m_6426_();
            cleared.m_128405_("status", 0);
            cleared.m_128405_("count", -1);
            converter.m_142466_(cleared);
            converter.m_6596_();
        }
        // Rates are written only after m_7471_ reports the node removed, so a failed removal
        // returns FAIL with the stack still empty and the converter's old tag reloaded.
        if (!level.m_7471_(pos, false)) {
            if (converter != null) { converter.m_142466_(oldConverter); converter.m_6596_(); }
            return InteractionResult.FAIL;
        }

        AspectNbt.write(stack.m_41784_(), "OmniverseNodeCv", permanent);
        // Resync the converter and the player's inventory.
        if (converter != null) {
            // Flag 2 on this block update sends the converter's changed state to clients without
            // neighbour updates.
            level.m_7260_(pos.m_7494_(), converter.m_58900_(), converter.m_58900_(), 2);
        }
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flags) {
        super.m_7373_(stack, level, tooltip, flags);
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("OmniverseNodeCv")) {
            tooltip.add(Component.m_237115_("omniverse.node_upgrade.empty"));
            return;
        }
        // Skip the text lines while aspect tooltips are enabled.
        if (AspectTooltips.enabled()) return;
        var values = rates(stack);
        for (var aspect : TCAspects.catalog().primals()) {
            if (values.amount(aspect) > 0) tooltip.add(Component.m_237113_(
                    AspectViews.display(aspect).displayName() + ": " + values.amount(aspect) + " cv/t"));
        }
    }

    public static final class Wrapper extends UpgradeWrapperBase<Wrapper, EnergizedNodeUpgradeItem> implements ITickableUpgrade {
        @Override
        public boolean isEnabled() { return RevivalFeatures.Group.BACKPACKS.enabled() && super.isEnabled(); }
        public Wrapper(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save) {
            super(storage, upgrade, save);
        }
        @Override
        public boolean hideSettingsTab() { return true; }

        public AspectAmounts rates() {
            return EnergizedNodeUpgradeItem.rates(upgrade);
        }

        @Override
        public void tick(Entity entity, net.minecraft.world.level.Level level, BlockPos pos) {
            // Runs only when the backpack feature group and the upgrade are enabled and f_46443_
            // is not set; a stack with no rates does nothing.
            if (!isEnabled() || level.f_46443_ || !isEnabled()) return;

            AspectAmounts budget = rates();
            if (budget.isEmpty()) return;

            // The per-tick rates form one shared budget for the backpack's
            // contents and the holder.
            ToIntBiFunction<Aspect, Integer> take = (aspect, amount) -> {
                int quota = Math.min(budget.amount(aspect), amount);
                budget.reduce(aspect, quota);
                return quota;
            };
            BackpackVisCharging.charge(storageWrapper, take, Integer.MAX_VALUE);
            if (entity instanceof Player player) BackpackVisCharging.chargePlayer(player, take);
        }
    }
}
