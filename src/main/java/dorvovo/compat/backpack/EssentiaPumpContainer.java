/*
 * GUI container for the essentia pump upgrade that exposes its three boolean toggles and the
 * pending essentia total to the screen, and carries toggle changes from the client to the server.
 */
package dorvovo.compat.backpack;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

public final class EssentiaPumpContainer extends UpgradeContainerBase<EssentiaPumpUpgradeItem.Wrapper, EssentiaPumpContainer> {
    public static final UpgradeContainerType<EssentiaPumpUpgradeItem.Wrapper, EssentiaPumpContainer> TYPE =
            new UpgradeContainerType<>((p, id, w, t) -> new EssentiaPumpContainer(p, id, (EssentiaPumpUpgradeItem.Wrapper) w, t));

    public EssentiaPumpContainer(Player player, int id, EssentiaPumpUpgradeItem.Wrapper wrapper,
            UpgradeContainerType<EssentiaPumpUpgradeItem.Wrapper, EssentiaPumpContainer> type) {
        super(player, id, wrapper, type);
    }

    /**
     * Returns the current persisted state for a GUI toggle key.
     */
    public boolean setting(String key) { return upgradeWrapper.setting(key); }
    /**
     * Applies the change to the local wrapper at once and also sends it to the server, where
     * handleMessage applies it again.
     */
    public void setting(String key, boolean value) {
        upgradeWrapper.setting(key, value);
        sendBooleanToServer(key, value);
    }

    /**
     * Returns pending essentia that cannot be stored yet.
     */
    public long pending() { return upgradeWrapper.pending().total(); }
    @Override
    public void handleMessage(CompoundTag data) {
        // Only the input, hand and adjacent keys are read; keys missing from the message leave
        // their setting unchanged.
        for (String key : List.of("input", "hand", "adjacent")) {
            if (data.m_128441_(key)) setting(key, data.m_128471_(key));
        }
    }
}
