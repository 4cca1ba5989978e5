// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.modules.ModuleType, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.modules;

import com.brandon3055.draconicevolution.api.modules.data.ModuleData;

public interface ModuleType<T extends ModuleData<T>> {
    String getName();
    int maxInstallable();
}
