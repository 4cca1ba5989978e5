// Stand-in for Forestry: forestry.apiimpl.plugin.MutationsRegistration, only what dorvovo calls.
package forestry.apiimpl.plugin;

import net.minecraft.resources.ResourceLocation;

public class MutationsRegistration {
    private final ResourceLocation speciesId;

    public MutationsRegistration(ResourceLocation speciesId) {
        this.speciesId = speciesId;
    }
}
