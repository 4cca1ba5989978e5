// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.item.bauble;

import java.util.HashMap;
import java.util.Map;
import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import net.minecraft.world.item.Item;

public class BaubleManager {
    private final Map<Item, IMaidBauble> baubles = new HashMap<>();

    public void bind(Item item, IMaidBauble bauble) { baubles.put(item, bauble); }
    public IMaidBauble get(Item item) { return baubles.get(item); }
}
