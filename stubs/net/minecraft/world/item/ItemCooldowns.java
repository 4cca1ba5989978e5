// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ItemCooldowns, only what dorvovo calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /**
     * A positive count never expires here, unlike Minecraft's timed cooldowns.
     */
    private final Map<Item, Integer> cooldowns = new HashMap<>();
    public void m_41524_(Item item, int ticks) { cooldowns.put(item, ticks); }
    public boolean m_41519_(Item item) { return cooldowns.getOrDefault(item, 0) > 0; }
}
