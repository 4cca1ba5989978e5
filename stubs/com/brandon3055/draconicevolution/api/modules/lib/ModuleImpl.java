// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.modules.lib.ModuleImpl, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.modules.lib;

import java.util.function.Function;
import com.brandon3055.brandonscore.api.TechLevel;
import com.brandon3055.draconicevolution.api.modules.Module;
import com.brandon3055.draconicevolution.api.modules.ModuleType;
import com.brandon3055.draconicevolution.api.modules.data.ModuleData;

public class ModuleImpl<T extends ModuleData<T>> implements Module<T> {
    private final ModuleType<T> type;
    private final TechLevel techLevel;
    private final T data;

    public ModuleImpl(ModuleType<T> type, TechLevel techLevel, Function<Module<T>, T> data) {
        this.type = type;
        this.techLevel = techLevel;
        this.data = data.apply(this);
    }

    @Override public ModuleType<T> getType() { return type; }
    @Override public TechLevel getModuleTechLevel() { return techLevel; }
    @Override public T getData() { return data; }
}
