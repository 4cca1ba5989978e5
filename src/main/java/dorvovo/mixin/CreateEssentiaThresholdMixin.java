/*
 * Reworks a threshold switch's level reading for essentia. Each server update measures the storage
 * beside the switch, applies the on/off hysteresis itself and then skips Create's own update. The
 * shared check omniverse$essentia gates every hook, so the type and text hooks follow the same
 * condition as the measurement and fall back to Create when it fails.
 */
package dorvovo.mixin;

import com.simibubi.create.content.redstone.displayLink.DisplayLinkBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

import dorvovo.compat.create.ArcaneContraptions;
import dorvovo.compat.create.EssentiaFilter;

/**
 * Lets a threshold switch read an adjacent essentia storage as its target.
 *
 * <p>The storage's filtered content and total capacity are fed into Create's thresholds, block-state bar, display gatherers and redstone update.
 * When Arcane Contraptions is disabled or no supported storage is adjacent, Create's behaviour is unchanged.</p>
 *
 * @see ArcaneContraptions#enabled()
 */
@Mixin(value = ThresholdSwitchBlockEntity.class, remap = false)
public abstract class CreateEssentiaThresholdMixin extends SmartBlockEntity {

    @Shadow public int currentMinLevel;
    @Shadow public int currentLevel;
    @Shadow public int currentMaxLevel;
    @Shadow public int onWhenAbove;
    @Shadow public int offWhenBelow;
    @Shadow private boolean redstoneState;

    @Shadow private FilteringBehaviour filtering;

    @Shadow protected abstract void scheduleBlockTick();

    protected CreateEssentiaThresholdMixin(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    /**
     * The block the switch faces, one step along the target direction read from its block state.
     */
    @Unique
    private BlockPos omniverse$target() {
        return f_58858_.m_121945_(ThresholdSwitchBlock.getTargetDirection(m_58900_()));
    }

    /**
     * Returns false when there is no level or the feature is off. Otherwise the target must pass
     * the level's position check and hold a block entity the essentia API supports.
     */
    @Unique
    private boolean omniverse$essentia() {
        if (f_58857_ == null || !ArcaneContraptions.enabled()) {
            return false;
        }

        final BlockPos target = omniverse$target();
        return f_58857_.m_46805_(target) && EssentiaStorageApi.supports(f_58857_.m_7702_(target), null);
    }

    @Inject(method = "updateCurrentLevel", at = @At("HEAD"), cancellable = true)
    private void omniverse$observe(final CallbackInfo callback) {
        // On the client, or when the target is not essentia, Create's own update runs unchanged.
        if (!(f_58857_ instanceof ServerLevel serverLevel) || !omniverse$essentia()) {
            return;
        }

        final IEssentiaStorage storage = EssentiaStorageApi.atInventory(serverLevel, omniverse$target());
        final int previous = currentLevel;
        final int previousMax = currentMaxLevel;
        final boolean previousState = redstoneState;

        currentMinLevel = 0;
        // The range always runs from 0 to the reported capacity, and a negative capacity becomes
        // 0.
        currentMaxLevel = Math.max(0, storage.totalCapacity());

        final ItemStack filter = filtering.getFilter();
        // Sums the amounts of aspects the switch filter accepts, counting negatives as 0. The sum
        // is a long, so large totals cannot wrap before being clamped to the capacity. With
        // capacity 100, thirty of one aspect and fifty of another, and a filter matching only the
        // first, the level is 30.
        final long count = storage.contents().view().entrySet().stream()
            .filter(entry -> EssentiaFilter.test(filter, entry.getKey()))
            .mapToLong(entry -> Math.max(0, entry.getValue()))
            .sum();
        currentLevel = (int)Math.min(currentMaxLevel, count);

        // Hysteresis: an on switch turns off only at or below offWhenBelow, an off switch turns on
        // only at or above onWhenAbove, and between the two it keeps its state.
        if (redstoneState && currentLevel <= offWhenBelow) {
            redstoneState = false;
        } else if (!redstoneState && currentLevel >= onWhenAbove) {
            redstoneState = true;
        }

        // The bar is 0 only when empty; otherwise it is 1 plus four times the fill fraction,
        // truncated and capped at 5. Level 30 of 100 gives 2, and a full storage gives 5.
        final int bar = currentLevel == 0 ? 0
            : Math.min(5, 1 + (int)(4D * currentLevel / Math.max(1, currentMaxLevel)));
        if (m_58900_().m_61143_(ThresholdSwitchBlock.LEVEL) != bar) {
            // Flag 3 also updates neighbours and is used only when the redstone output flipped;
            // otherwise flag 2 just syncs the new bar.
            f_58857_.m_7731_(
                f_58858_,
                m_58900_().m_61124_(ThresholdSwitchBlock.LEVEL, bar),
                previousState != redstoneState ? 3 : 2
            );
        }

        if (previousState != redstoneState) {
            scheduleBlockTick();
        }

        // Display gatherers and clients are notified only when the level, the capacity or the
        // output actually changed.
        if (previous != currentLevel || previousMax != currentMaxLevel || previousState != redstoneState) {
            DisplayLinkBlock.notifyGatherers(f_58857_, f_58858_);
            notifyUpdate();
        }

        // Cancelling keeps Create's own update from running after this one.
        callback.cancel();
    }

    @Inject(method = "getTypeOfCurrentTarget", at = @At("HEAD"), cancellable = true)
    private void omniverse$type(final CallbackInfoReturnable<ThresholdSwitchBlockEntity.ThresholdType> value) {
        if (omniverse$essentia()) {
            // Reported as CUSTOM whenever an essentia storage is the target.
            value.setReturnValue(ThresholdSwitchBlockEntity.ThresholdType.CUSTOM);
        }
    }

    @Inject(method = "format", at = @At("HEAD"), cancellable = true)
    private void omniverse$format(final int amount, final boolean stacks, final CallbackInfoReturnable<MutableComponent> value) {
        if (!omniverse$essentia()) {
            return;
        }

        // Shows the amount with its rounded share of the current capacity, so 30 of 120 reads 25%.
        // The divisor is at least 1, so a zero capacity cannot divide by zero.
        value.setReturnValue(Component.m_237110_("dorvovo.essentia_amount", amount)
            .m_130946_(" (" + Math.round(100D * amount / Math.max(1, currentMaxLevel)) + "%)"));
    }
}
