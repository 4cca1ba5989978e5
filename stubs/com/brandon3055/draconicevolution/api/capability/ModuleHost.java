// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.capability.ModuleHost, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.capability;

import com.brandon3055.draconicevolution.api.modules.ModuleType;
import com.brandon3055.draconicevolution.api.modules.data.ModuleData;

public interface ModuleHost {
    <T extends ModuleData<T>> T getModuleData(ModuleType<T> type, T fallback);
}
