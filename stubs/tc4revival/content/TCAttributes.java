// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCAttributes, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCAttributes {
    private static RegistryObject<Attribute> of(String name) { return TCArcane.register(ForgeRegistries.ATTRIBUTES, name, () -> new Attribute("attribute.thaumcraft." + name, 0) {}); }
    public static final RegistryObject<Attribute> POTENCY = of("potency"), VIS_COST = of("vis_cost"), RUNIC_SHIELD = of("runic_shield"), WARP = of("warp");
}
