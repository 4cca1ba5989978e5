/*
 * A threshold switch that measures filtered essentia in the storage it faces, with hysteresis that
 * turns on at 48 or more and off at 16 or less. On a server, outside virtual rendering, its tick
 * instead replaces the block with Create's regular threshold switch. The replacement copies
 * facing, target and level, and carries the saved data over with the active flag stored as
 * "Powered". Placement aims the switch at the block whose face was clicked, and the client opens
 * an essentia-specific screen.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.redstone.DirectedDirectionalBlock;
import com.simibubi.create.content.redstone.FilteredDetectorFilterSlot;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import java.util.List;

import net.createmod.catnip.gui.ScreenOpener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

public class EssentiaSwitch extends ThresholdSwitchBlock {
    public EssentiaSwitch() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60978_(2.0F).m_60955_());
    }

    @Override
    public BlockEntityType<? extends ThresholdSwitchBlockEntity> getBlockEntityType() {
        return ArcaneCreateContent.SWITCH_TILE.get();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    protected void displayScreen(ThresholdSwitchBlockEntity tile, Player player) {
        if (player instanceof LocalPlayer && tile instanceof Tile detector) {
            ScreenOpener.open(new EssentiaSwitchScreen(detector));
        }
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The target is the opposite of the clicked face. Vertical targets become CEILING or FLOOR
        // and take the player's horizontal facing; horizontal targets become WALL and face the
        // target.
        Direction target = context.m_43719_().m_122424_();
        return m_49966_()
                .m_61124_(TARGET, target.m_122434_() == Direction.Axis.Y
                        ? target == Direction.UP ? AttachFace.CEILING : AttachFace.FLOOR
                        : AttachFace.WALL)
                .m_61124_(f_54117_, target.m_122434_() == Direction.Axis.Y
                        ? context.m_8125_() : target);
    }

    public static class Tile extends ThresholdSwitchBlockEntity {
        private boolean active;
        private FilteringBehaviour essentiaFilter;

        public Tile(BlockPos pos, BlockState state) {
            super(ArcaneCreateContent.SWITCH_TILE.get(), pos, state);
            // Default hysteresis bounds, measured in essentia units rather than items.
            onWhenAbove = 48;
            offWhenBelow = 16;
        }

        @Override
        public void tick() {
            // On the server, swap this block for a regular threshold switch, carrying over its state and data.
            if (f_58857_ != null
                    && !f_58857_.f_46443_
                    && !isVirtual()) {
                BlockState old = m_58900_();
                // Only swaps while the block is still this switch, so the tick does nothing once
                // the replacement has happened.
                if (!old.m_60713_(ArcaneCreateContent.SWITCH.get())) return;
                CompoundTag saved = m_187482_();
                // The active flag is saved as "Powered" and its own key is dropped, so the
                // replacement starts with the same output.
                saved.m_128379_("Powered", active);
                saved.m_128473_("EssentiaActive");
                BlockState next = AllBlocks.THRESHOLD_SWITCH.getDefaultState()
                        .m_61124_(HorizontalDirectionalBlock.f_54117_, old.m_61143_(HorizontalDirectionalBlock.f_54117_))
                        .m_61124_(DirectedDirectionalBlock.TARGET, old.m_61143_(DirectedDirectionalBlock.TARGET))
                        .m_61124_(ThresholdSwitchBlock.LEVEL, old.m_61143_(ThresholdSwitchBlock.LEVEL));
                // The essentia filter is cleared before the swap.
                essentiaFilter.read(new CompoundTag(), false);
                // If the block cannot be placed, the saved data is loaded back into this tile and
                // the swap is abandoned.
                if (!f_58857_.m_7731_(f_58858_, next, 3)) {
                    m_142466_(saved);
                    return;
                }
                // The replacement loads the saved data, is marked changed, syncs to clients, and
                // gets a block tick scheduled.
                if (f_58857_.m_7702_(f_58858_) instanceof ThresholdSwitchBlockEntity replacement) {
                    replacement.m_142466_(saved);
                    replacement.m_6596_();
                    replacement.notifyUpdate();
                    f_58857_.m_186460_(f_58858_, next.m_60734_(), 2);
                }
                return;
            }
            super.tick();
        }

        @Override
        public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
            essentiaFilter = new FilteringBehaviour(this,
                    new FilteredDetectorFilterSlot(true))
                    .withCallback(stack -> updateCurrentLevel());
            behaviours.add(essentiaFilter);
        }

        private IEssentiaStorage storage() {
            // Gives null on the client, while contraptions are disabled, when the facing block is
            // not loaded, or when it does not support essentia storage.
            if (!(f_58857_ instanceof ServerLevel server)
                    || !ArcaneContraptions.enabled()) return null;
            Direction face = ThresholdSwitchBlock.getTargetDirection(m_58900_());
            BlockPos target = f_58858_.m_121945_(face);
            return f_58857_.m_46805_(target)
                    && EssentiaStorageApi.supports(f_58857_.m_7702_(target), face.m_122424_())
                    ? EssentiaStorageApi.atInventory(server, target) : null;
        }

        @Override
        public void updateCurrentLevel() {
            if (f_58857_ == null || f_58857_.f_46443_) return;
            int old = currentLevel;
            int oldMax = currentMaxLevel;
            boolean oldActive = active;
            IEssentiaStorage storage = storage();
            currentMinLevel = 0;
            // Sums only the aspects the filter accepts; the sum is taken as a long and capped at
            // Integer.MAX_VALUE. With no storage the level is -1, which also forces the switch
            // off.
            currentLevel = storage == null ? -1 : (int) Math.min(Integer.MAX_VALUE,
                    storage.contents().view().entrySet().stream()
                            .filter(e -> EssentiaFilter.test(essentiaFilter.getFilter(), e.getKey()))
                            .mapToLong(e -> e.getValue()).sum());
            currentMaxLevel = storage == null ? -1 : storage.totalCapacity();
            if (currentLevel < 0) active = false;
            else if (active && currentLevel <= offWhenBelow) active = false;
            else if (!active && currentLevel >= onWhenAbove) active = true;
            // Maps the fill to a bar of 0–5: 32 of 64 gives 1 + (int)(128/64) = 3, and a full
            // store gives 5. Max(1, …) keeps a zero capacity from dividing by zero.
            int bar = currentLevel <= 0 ? 0
                    : Math.min(5, 1 + (int) (4.0 * currentLevel / Math.max(1, currentMaxLevel)));
            if (m_58900_().m_61143_(ThresholdSwitchBlock.LEVEL) != bar) {
                f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(ThresholdSwitchBlock.LEVEL, bar), 3);
            }
            // A block tick is scheduled only when the on/off state flips; any change to level,
            // capacity or state also updates clients and display links.
            if (oldActive != active) scheduleBlockTick();
            if (old != currentLevel || oldMax != currentMaxLevel || oldActive != active) {
                notifyUpdate();
                DisplayLinkBlock.notifyGatherers(f_58857_, f_58858_);
            }
        }

        @Override
        public boolean getState() {
            return active;
        }

        @Override
        public boolean shouldBePowered() {
            // Inverting the switch flips the output without changing the active state.
            return isInverted() != active;
        }

        @Override
        public ThresholdType getTypeOfCurrentTarget() {
            // Reports UNSUPPORTED while there is no readable storage, which is when the level is
            // -1.
            return currentLevel < 0 ? ThresholdType.UNSUPPORTED : ThresholdType.CUSTOM;
        }

        @Override
        public MutableComponent format(int value, boolean stacks) {
            return Component.m_237110_("dorvovo.essentia_amount", value);
        }

        @Override
        public void write(CompoundTag tag, boolean client) {
            super.write(tag, client);
            tag.m_128379_("EssentiaActive", active);
        }

        @Override
        protected void read(CompoundTag tag, boolean client) {
            super.read(tag, client);
            active = tag.m_128471_("EssentiaActive");
        }
    }
}
