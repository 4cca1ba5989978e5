/*
 * Holds one arcane module's vis discount percent and potency bonus, merges several by taking the
 * larger of each, and writes both into the module's information map.
 */
package dorvovo.compat.draconic;

import com.brandon3055.draconicevolution.api.modules.data.ModuleData;
import com.brandon3055.draconicevolution.api.modules.lib.ModuleContext;

import java.util.Map;

import net.minecraft.network.chat.Component;

public record ArcaneModuleData(int discount, int potency) implements ModuleData<ArcaneModuleData> {
    public static final ArcaneModuleData NONE = new ArcaneModuleData(0, 0);

    @Override
    public ArcaneModuleData combine(ArcaneModuleData other) {
        // Each field takes the larger value rather than the sum, e.g. (3, 5) with (6, 10) gives
        // (6, 10).
        return new ArcaneModuleData(Math.max(discount, other.discount), Math.max(potency, other.potency));
    }

    public void addInformation(Map<Component, Component> info, ModuleContext context) {
        info.put(Component.m_237115_("omniverse.module.vis_discount"), Component.m_237113_(discount + "%"));
        info.put(Component.m_237115_("attribute.name.thaumcraft.potency"), Component.m_237113_("+" + potency));
    }
}
