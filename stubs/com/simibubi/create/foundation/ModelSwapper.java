// Stand-in for Create 6: com.simibubi.create.foundation.ModelSwapper, only what dorvovo calls.
package com.simibubi.create.foundation;

import com.simibubi.create.foundation.block.render.CustomBlockModels;

public class ModelSwapper {
    protected CustomBlockModels customBlockModels = new CustomBlockModels();
    public CustomBlockModels getCustomBlockModels() { return customBlockModels; }
}
