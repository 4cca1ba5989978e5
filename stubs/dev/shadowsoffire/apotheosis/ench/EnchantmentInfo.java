// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.ench.EnchantmentInfo, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.ench;

public class EnchantmentInfo {
    private final int maxLevel;

    public EnchantmentInfo(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() { return maxLevel; }
    public int getMinPower(int level) { return 1 + level * 10; }
    public int getMaxPower(int level) { return getMinPower(level) + 50; }
}
