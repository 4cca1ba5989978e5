// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.IMysticalAgriculturePlugin, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api;

import com.blakebr0.mysticalagriculture.api.lib.PluginConfig;
import com.blakebr0.mysticalagriculture.api.registry.ICropRegistry;

public interface IMysticalAgriculturePlugin {
    default void configure(PluginConfig config) {}
    default void onRegisterCrops(ICropRegistry registry) {}
    default void onPostRegisterCrops(ICropRegistry registry) {}
}
