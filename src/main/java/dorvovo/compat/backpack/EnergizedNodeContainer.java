/*
 * GUI container for the energized-node upgrade: TYPE's factory builds it around the upgrade's
 * wrapper, and it only relays that wrapper's stored output rates for display, with no settings
 * sent back.
 */
package dorvovo.compat.backpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

import tc4revival.aspect.AspectAmounts;

public final class EnergizedNodeContainer extends UpgradeContainerBase<EnergizedNodeUpgradeItem.Wrapper, EnergizedNodeContainer> {
    /**
     * The factory casts the generic wrapper without checking, so TYPE must only be paired with
     * EnergizedNodeUpgradeItem wrappers or the cast throws.
     */
    public static final UpgradeContainerType<EnergizedNodeUpgradeItem.Wrapper, EnergizedNodeContainer> TYPE =
            new UpgradeContainerType<>((p, id, w, t) -> new EnergizedNodeContainer(p, id, (EnergizedNodeUpgradeItem.Wrapper) w, t));

    public EnergizedNodeContainer(Player player, int id, EnergizedNodeUpgradeItem.Wrapper wrapper,
            UpgradeContainerType<EnergizedNodeUpgradeItem.Wrapper, EnergizedNodeContainer> type) {
        super(player, id, wrapper, type);
    }

    /**
     * Exposes the stored node's per-tick output rates.
     */
    public AspectAmounts rates() {
        return upgradeWrapper.rates();
    }

    @Override
    public void handleMessage(CompoundTag data) {
        // This readout upgrade has no GUI settings, so incoming data is ignored.
    }
}
