/*
 * Backpack upgrade that pumps essentia between the storage's essentia tank upgrade and the world.
 * On a ServerLevel its Wrapper runs at most once per 20-unit cooldown and, in order, flushes
 * essentia left pending into the tank, then moves essentia to or from a player's hand, then trades
 * with adjacent storages, and any stage can end the run. Three toggles on the stack choose the
 * stages and the direction, and pending essentia is kept on the stack so nothing is lost when the
 * tank is full.
 */
package dorvovo.compat.backpack;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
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

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

import dorvovo.RevivalFeatures;

public final class EssentiaPumpUpgradeItem extends UpgradeItemBase<EssentiaPumpUpgradeItem.Wrapper> {
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public EssentiaPumpUpgradeItem() {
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

    public static final class Wrapper extends UpgradeWrapperBase<Wrapper, EssentiaPumpUpgradeItem> implements ITickableUpgrade {
        @Override
        public boolean isEnabled() { return RevivalFeatures.Group.BACKPACKS.enabled() && super.isEnabled(); }
        public Wrapper(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save) {
            super(storage, upgrade, save);
        }

        /**
         * Reads a persisted setting, defaulting missing values to enabled.
         */
        public boolean setting(String key) {
            CompoundTag tag = upgrade.m_41784_();
            // A missing key counts as enabled, so a fresh pump has input, hand and adjacent all
            // on.
            return !tag.m_128441_(key) || tag.m_128471_(key);
        }

        public void setting(String key, boolean value) {
            // Keys other than the three toggles are ignored and nothing is saved for them.
            if (!List.of("input", "hand", "adjacent").contains(key)) return;
            upgrade.m_41784_().m_128379_(key, value);
            save();
        }

        /**
         * Essentia that could not be inserted into the tank yet.
         */
        public AspectAmounts pending() {
            return AspectNbt.read(upgrade.m_41784_(), "OmniversePending", TCAspects.catalog()).amounts();
        }

        /**
         * Replaces the whole pending buffer, then saves the stack.
         */
        private void pending(AspectAmounts amounts) {
            AspectNbt.write(upgrade.m_41784_(), "OmniversePending", amounts);
            save();
        }

        @Override
        public void tick(Entity entity, net.minecraft.world.level.Level level, BlockPos pos) {
            // Return before touching shared tank or pending-essentia state.
            if (!isEnabled()) return;

            if (!(level instanceof ServerLevel)) return;
            if (isInCooldown(level)) return; setCooldown(level, 20);
            // Without an essentia tank upgrade in the same storage the pump does nothing, but the
            // cooldown set above still applies.
            EssentiaTankUpgradeItem.Wrapper tank = EssentiaTankUpgradeItem.find(storageWrapper); if (tank == null) return;
            AspectAmounts buffer = pending();
            if (!buffer.isEmpty()) {
                for (Aspect aspect : buffer.aspects()) {
                    // insert returns the amount accepted, so only what did not fit stays, and
                    // rebuilding retained drops zero entries: 7 pending with 4 accepted leaves 3,
                    // and the run ends there.
                    buffer.reduce(aspect, tank.insert(aspect, buffer.amount(aspect), false));
                }
                var retained = new AspectAmounts();
                for (Aspect aspect : buffer.aspects()) if (buffer.amount(aspect) > 0) retained.add(aspect, buffer.amount(aspect));
                // With no holder entity, changed(level, pos) is called so the tank update is
                // announced at pos.
                pending(retained); if (entity == null) EssentiaTankUpgradeItem.Wrapper.changed(level, pos);
                // Other transfers resume only after the pending buffer empties.
                if (!retained.isEmpty()) return;
            }
            if (setting("hand")) {
                if (entity instanceof Player player) {
                    // The input toggle also sets the direction of hand transfers.
                    if (HandEssentia.transfer(player, tank, setting("input"))) return;
                } else if (entity == null) {
                    for (Player player : ((ServerLevel) level).m_6443_(Player.class, new AABB(pos).m_82400_(3.0),
                            candidate -> !candidate.m_5833_() && ((ServerLevel) level).m_7966_(candidate, pos))) {
                        if (HandEssentia.transfer(player, tank, setting("input"))) {
                            EssentiaTankUpgradeItem.Wrapper.changed(level, pos);
                            return;
                        }
                    }
                }
            }
            if (!setting("adjacent")) return;
            for (Direction face : Direction.values()) {
                BlockPos neighbourPos = pos.m_121945_(face);
                if (!((ServerLevel) level).m_46805_(neighbourPos)) continue;
                if (entity instanceof Player player && !((ServerLevel) level).m_7966_(player, neighbourPos)) continue;
                IEssentiaStorage external = EssentiaStorageApi.at((ServerLevel) level, neighbourPos, face.m_122424_());
                // The input toggle sets the direction: when on, the neighbour is the source and
                // the tank the sink; when off, the reverse.
                IEssentiaStorage source = setting("input") ? external : tank, sink = setting("input") ? tank : external;
                for (Aspect aspect : source.contents().aspects()) {
                    // At most 8 of one aspect move per run, and the first face with any movement
                    // ends it; a remainder, say 3 when 8 leave the source but only 5 fit, becomes
                    // the new pending buffer and is retried first next run.
                    var moved = EssentiaStorageApi.transfer(source, sink, aspect, 8);
                    if (moved.remainder() > 0) pending(new AspectAmounts().add(aspect, moved.remainder()));
                    if (moved.inserted() > 0 || moved.remainder() > 0) { if (entity == null) EssentiaTankUpgradeItem.Wrapper.changed(level, pos); return; }
                }
            }
        }
    }
}
