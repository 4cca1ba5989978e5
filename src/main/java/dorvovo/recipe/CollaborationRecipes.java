/*
 * Registers this package's recipe serializers: soul_core builds SoulCoreRecipe through a
 * SimpleCraftingRecipeSerializer, and certificate is a CertificateRecipeSerializer. The
 * RegistryObject fields resolve only after register has attached TYPES to a bus and registration
 * has run.
 */
package dorvovo.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CollaborationRecipes {
    /**
     * Every serializer here is registered under the dorvovo namespace.
     */
    private static final DeferredRegister<RecipeSerializer<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "dorvovo");

    public static final RegistryObject<SimpleCraftingRecipeSerializer<SoulCoreRecipe>> SOUL_CORE = TYPES.register(
            "soul_core",
            () -> new SimpleCraftingRecipeSerializer<>(SoulCoreRecipe::new)
    );
    public static final RegistryObject<CertificateRecipeSerializer> CERTIFICATE = TYPES.register(
            "certificate",
            CertificateRecipeSerializer::new
    );

    /**
     * Attaches the deferred register to the given bus; call it once during setup.
     */
    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }
}
