// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.modules.types.ModuleTypeImpl, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.modules.types;

import com.brandon3055.draconicevolution.api.modules.ModuleCategory;
import com.brandon3055.draconicevolution.api.modules.ModuleType;
import com.brandon3055.draconicevolution.api.modules.data.ModuleData;

public class ModuleTypeImpl<T extends ModuleData<T>> implements ModuleType<T> {
    private final String name;
    private final int width, height;
    private final ModuleCategory[] categories;
    private int maxInstallable = -1;

    public ModuleTypeImpl(String name, int width, int height, ModuleCategory... categories) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.categories = categories;
    }

    public ModuleTypeImpl<T> setMaxInstallable(int max) { maxInstallable = max; return this; }
    @Override public int maxInstallable() { return maxInstallable; }
    @Override public String getName() { return name; }
}
