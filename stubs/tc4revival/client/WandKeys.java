// Stand-in for the Thaumcraft 4 port: tc4revival.client.WandKeys, only what dorvovo calls.
package tc4revival.client;

import net.minecraft.client.KeyMapping;

public class WandKeys {
    public static final KeyMapping CHANGE_AREA = new KeyMapping("key.thaumcraft.change_area", 71, "key.categories.thaumcraft");
}
