/*
 * Registers three Create processing recipe kinds in the "dorvovo" namespace: crucible, infusion
 * and essentia spouting. Each kind gets its own recipe type and ProcessingRecipeSerializer. The
 * Type constructor adds both entries to the two DeferredRegisters while the class initialises, so
 * TYPES and SERIALIZERS must stay declared above the Type constants; static fields initialise in
 * order, and the registers would otherwise still be null. register must attach both registers to
 * the mod event bus before the registry events fire, or none of the entries exist. The infusion
 * and spouting flags of each Type are passed to every ArcaneProcessingRecipe that its serializer
 * builds.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeSerializer;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ArcaneAssembly
{
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "dorvovo");
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "dorvovo");
    public static final Type CRUCIBLE = new Type("crucible_processing", false);
    public static final Type INFUSION = new Type("infusion_processing", true);
    public static final Type ESSENTIA = new Type("essentia_spouting", false, true);

    public static void register(IEventBus bus)
    {
        TYPES.register(bus);
        SERIALIZERS.register(bus);
    }

    public static class Type implements IRecipeTypeInfo
    {
        private final ResourceLocation id;
        public final RegistryObject<RecipeType<ArcaneProcessingRecipe>> type;
        public final RegistryObject<ProcessingRecipeSerializer<ArcaneProcessingRecipe>> serializer;

        /**
         * Kinds made through this constructor are never spouting kinds.
         */
        private Type(String name, boolean infusion)
        {
            this(name, infusion, false);
        }

        private Type(String name, boolean infusion, boolean spouting)
        {
            id = new ResourceLocation("dorvovo:" + name);
            type = TYPES.register(name, () -> new RecipeType<>()
            {
                @Override
                public String toString()
                {
                    // The recipe type prints as its full id, for example
                    // dorvovo:crucible_processing.
                    return id.toString();
                }
            });
            // The factory passes this Type and both flags to each recipe it builds, so a parsed
            // recipe knows which of the three kinds it belongs to.
            serializer = SERIALIZERS.register(name, () -> new ProcessingRecipeSerializer<>(params -> new ArcaneProcessingRecipe(this, params, infusion, spouting)));
        }

        @Override
        public ResourceLocation getId()
        {
            return id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends RecipeSerializer<?>> T getSerializer()
        {
            // The cast is unchecked, and the caller's T decides the result type, so asking for an
            // unrelated serializer class fails only where the value is used; get is only valid
            // after registration has run.
            return (T) serializer.get();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends RecipeType<?>> T getType()
        {
            return (T) type.get();
        }
    }
}
