// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCFluids, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCFluids {
    public static final RegistryObject<Fluid> DEATH = TCArcane.register(ForgeRegistries.FLUIDS, "liquid_death", () -> new Fluid() {}), PURE = TCArcane.register(ForgeRegistries.FLUIDS, "purifying_water", () -> new Fluid() {});
    static { TCItems.register("liquid_death_bucket", () -> new BucketItem(DEATH, new Item.Properties())); TCItems.register("purifying_water_bucket", () -> new BucketItem(PURE, new Item.Properties())); }
}
