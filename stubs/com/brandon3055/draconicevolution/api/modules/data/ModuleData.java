// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.modules.data.ModuleData, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.modules.data;

public interface ModuleData<T extends ModuleData<T>> {
    T combine(T other);
}
