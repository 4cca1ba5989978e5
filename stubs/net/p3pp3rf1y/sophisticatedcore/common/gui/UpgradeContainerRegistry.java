// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class UpgradeContainerRegistry {
    private static final Map<ResourceLocation, UpgradeContainerType<?, ?>> TYPES = new LinkedHashMap<>();
    public static void register(ResourceLocation id, UpgradeContainerType<?, ?> type) { TYPES.put(id, type); }
    public static Optional<UpgradeContainerType<?, ?>> getContainerType(ResourceLocation id) { return Optional.ofNullable(TYPES.get(id)); }
}
