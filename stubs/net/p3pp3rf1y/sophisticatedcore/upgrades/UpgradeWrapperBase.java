// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public abstract class UpgradeWrapperBase<W extends IUpgradeWrapper, T extends UpgradeItemBase<W>> implements IUpgradeWrapper {
    protected final IStorageWrapper storageWrapper;
    protected final Consumer<ItemStack> upgradeSaveHandler;
    protected final ItemStack upgrade;
    protected final T upgradeItem;
    private long cooldown = 0;

    @SuppressWarnings("unchecked")
    protected UpgradeWrapperBase(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
        this.storageWrapper = storageWrapper;
        this.upgrade = upgrade;
        this.upgradeSaveHandler = upgradeSaveHandler;
        this.upgradeItem = (T) upgrade.m_41720_();
    }
    protected void save() { upgradeSaveHandler.accept(upgrade); }
    @Override public ItemStack getUpgradeStack() { return upgrade; }
    @Override public boolean isEnabled() { return !upgrade.m_41782_() || !upgrade.m_41783_().m_128441_("enabled") || upgrade.m_41783_().m_128471_("enabled"); }
    public void setEnabled(boolean enabled) { upgrade.m_41784_().m_128379_("enabled", enabled); save(); }
    public long getCooldownTime() { return cooldown; }
    public void setCooldown(Level level, int cooldown) { this.cooldown = level.m_46467_() + cooldown; }
    public boolean isInCooldown(Level level) { return cooldown > level.m_46467_(); }
}
