// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.modules.items.ModuleItem, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.modules.items;

import java.util.function.Supplier;
import com.brandon3055.draconicevolution.api.modules.Module;
import net.minecraft.world.item.Item;

public class ModuleItem<T extends com.brandon3055.draconicevolution.api.modules.data.ModuleData<T>> extends Item {
    private final Supplier<? extends Module<T>> module;

    public ModuleItem(Supplier<? extends Module<T>> module) {
        super(new Item.Properties());
        this.module = module;
    }

    public Module<T> getModule() { return module.get(); }
}
