// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.LootParams, only what dorvovo calls.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level; private final Map<LootContextParam<?>, Object> params;
    LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) { this.level = level; this.params = params; }
    public static class Builder {
        private final ServerLevel level; private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        public Builder(ServerLevel level) { this.level = level; }
        public <T> Builder m_287286_(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        /**
         * set is ignored; Minecraft validates the parameters against it and throws on a missing
         * required one.
         */
        public LootParams m_287235_(LootContextParamSet set) { return new LootParams(level, new HashMap<>(params)); }
    }
}
