/*
 * Holds the deferred feature register for the dorvovo namespace with the ancient forest feature;
 * entries reach the game only after register(bus) attaches it to an event bus.
 */
package dorvovo.expansion;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AncientForestRegistration {
    private static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "dorvovo");

    public static final RegistryObject<AncientForestFeature> ANCIENT_FOREST_FEATURE = FEATURES.register("ancient_forest", AncientForestFeature::new);

    public static void register(IEventBus bus) {
        FEATURES.register(bus);
    }
}
