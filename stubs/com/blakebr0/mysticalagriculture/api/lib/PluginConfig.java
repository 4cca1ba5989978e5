// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.lib.PluginConfig, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api.lib;

public class PluginConfig {
    private String modId;

    public PluginConfig setModId(String modId) { this.modId = modId; return this; }
    public String getModId() { return modId; }
}
