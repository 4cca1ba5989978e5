// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.modules.Module, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.modules;

import com.brandon3055.brandonscore.api.TechLevel;
import com.brandon3055.draconicevolution.api.modules.data.ModuleData;

public interface Module<T extends ModuleData<T>> {
    ModuleType<T> getType();
    TechLevel getModuleTechLevel();
    T getData();
}
