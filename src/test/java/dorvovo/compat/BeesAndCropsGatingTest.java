/*
 * Checks that turning off the CROPS, PRODUCTIVE_BEES and FORESTRY_BEES groups blocks this mod's
 * crops and bees in Mystical Agriculture, Productive Bees and Forestry, while entries from other
 * namespaces carry on. Mixin handlers are invoked reflectively through call, with hand-built
 * callback objects and minimal fakes: an in-memory crop registry, a crop provider, a Forestry
 * individual, and species and mutation records. Each verdict is then read from a callback's
 * cancelled flag or return value, or from the rules class. Tests switch groups off without
 * restoring them, so the method run after each test turns all three back on.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.blakebr0.mysticalagriculture.api.crop.CropTier;
import com.blakebr0.mysticalagriculture.api.crop.ICropProvider;
import com.blakebr0.mysticalagriculture.api.registry.ICropRegistry;

import cy.jdkdigital.productivebees.common.entity.bee.ConfigurableBee;
import cy.jdkdigital.productivebees.common.recipe.BeeBreedingRecipe;
import cy.jdkdigital.productivebees.util.BeeHelper;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpecies;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.mixin.ForestryFeatureProductionMixin;
import dorvovo.mixin.ForestrySelfMutationLookupMixin;
import dorvovo.mixin.ForestrySelfMutationRegistrationMixin;
import dorvovo.mixin.MysticalFeatureCropMixin;
import dorvovo.mixin.ProductiveFeatureProductionMixin;

class BeesAndCropsGatingTest {
    @BeforeAll
    static void start() {
        TestWorld.start("forestry", "productivebees", "mysticalagriculture", "mysticalagradditions");
    }

    /**
     * Runs after each test, so a test that fails while a group is off does not leak that state
     * into the next one.
     */
    @AfterEach
    void groupsOn() {
        for (var g : List.of(RevivalFeatures.Group.CROPS, RevivalFeatures.Group.PRODUCTIVE_BEES, RevivalFeatures.Group.FORESTRY_BEES))
            g.option().set(true);
    }

    /**
     * Picks the first declared method with the given name, ignoring parameter types; a null target
     * is used for static handlers.
     */
    static Object call(Object target, Class<?> owner, String name, Object... args) throws Exception {
        Method m = Arrays.stream(owner.getDeclaredMethods()).filter(x -> x.getName().equals(name)).findFirst().orElseThrow();
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    /**
     * In-memory crop registry: crops are keyed by name, so a repeated name overwrites, and unknown
     * tier ids give null.
     */
    static final class Registry implements ICropRegistry {
        final Map<String, Crop> crops = new HashMap<>();
        final Map<ResourceLocation, CropTier> tiers = new HashMap<>();
        public void register(Crop crop) { crops.put(crop.getName(), crop); }
        public Crop getCropByName(String name) { return crops.get(name); }
        public CropTier getTierById(ResourceLocation id) { return tiers.get(id); }
    }

    @Test
    void resourceCropsPluginRegistersPearlCrop() {
        Registry registry = new Registry();
        ResourceCropsPlugin plugin = new ResourceCropsPlugin();
        plugin.onRegisterCrops(registry);
        // Registration stores the crop by name, so it is looked up as omniverse_primordial_pearl.
        Crop pearl = registry.getCropByName("omniverse_primordial_pearl");
        assertEquals(new ResourceLocation("dorvovo", "omniverse_primordial_pearl"), pearl.getId());
        assertEquals(CropTier.FIVE, pearl.getTier());
        assertEquals(0.0, pearl.getBaseSecondaryChance());
        assertTrue(pearl.hasEffect());
        assertEquals("thaumcraft:primordial_pearl", pearl.getCraftingMaterial().getId());
        assertTrue(pearl.isEnabled());
        // isEnabled follows the CROPS group live: turning it off flips the result without
        // registering again.
        RevivalFeatures.Group.CROPS.option().set(false);
        assertFalse(pearl.isEnabled());

        // Without a tier registered as mysticalagradditions:6, the crop stays at FIVE; once that
        // tier is in the registry, the next post-registration moves the crop onto it.
        plugin.onPostRegisterCrops(registry);
        assertEquals(CropTier.FIVE, pearl.getTier());
        CropTier six = new CropTier(new ResourceLocation("mysticalagradditions", "6"), 6);
        registry.tiers.put(six.getId(), six);
        plugin.onPostRegisterCrops(registry);
        assertEquals(six, pearl.getTier());

        // A second onRegisterCrops call on the same plugin throws.
        assertThrows(IllegalStateException.class, () -> plugin.onRegisterCrops(registry));
    }

    /**
     * Extends the mixin class so its handlers run with this object as the target; the crop's
     * namespace decides whether it is gated, and Items.f_42451_ as its seeds makes the harvest
     * drop easy to recognise.
     */
    static final class MysticalCrop extends MysticalFeatureCropMixin implements ICropProvider {
        final Crop crop;
        MysticalCrop(String namespace) {
            crop = new Crop(new ResourceLocation(namespace, "inferium"), CropTier.ONE, null, null, 0, null);
            crop.setSeedsItem(Items.f_42451_);
        }
        public Crop getCrop() { return crop; }
    }

    @Test
    void disabledMysticalCropsStopGrowingAndDropOnlySeeds() throws Exception {
        MysticalCrop own = new MysticalCrop("dorvovo"), other = new MysticalCrop("mysticalagriculture");
        // The same callback is reused: the group-on call leaves it uncancelled, and the call after
        // the group is switched off cancels it.
        CallbackInfo growth = new CallbackInfo("randomTick", true);
        call(own, MysticalFeatureCropMixin.class, "omniverse$growth", null, null, null, null, growth);
        assertFalse(growth.isCancelled());
        RevivalFeatures.Group.CROPS.option().set(false);
        call(own, MysticalFeatureCropMixin.class, "omniverse$growth", null, null, null, null, growth);
        assertTrue(growth.isCancelled());
        CallbackInfo bonemeal = new CallbackInfo("performBonemeal", true);
        // A crop under mysticalagriculture keeps its bonemeal step even while CROPS is off.
        call(other, MysticalFeatureCropMixin.class, "omniverse$bonemeal", null, null, null, null, bonemeal);
        assertFalse(bonemeal.isCancelled());
        // Starting from an empty drop list, the harvest handler returns one stack, the seeds item.
        CallbackInfoReturnable<List<ItemStack>> drops = new CallbackInfoReturnable<>("getDrops", true, List.of());
        call(own, MysticalFeatureCropMixin.class, "omniverse$harvest", null, null, drops);
        assertEquals(1, drops.getReturnValue().size());
        assertEquals(Items.f_42451_, drops.getReturnValue().get(0).m_41720_());
    }

    /**
     * A cage stack tagged with the bee id under "type", or left untagged when the id is null.
     */
    static ItemStack caged(String type) {
        ItemStack cage = new ItemStack(Items.f_42451_);
        if (type != null) cage.m_41784_().m_128359_("type", type);
        return cage;
    }

    /**
     * A treat whose "genes" list holds one primordial_fragment stack carrying the given
     * "attribute" string.
     */
    static ItemStack treat(String attribute) {
        Item registered = ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "primordial_fragment"));
        ItemStack gene = new ItemStack(registered);
        gene.m_41784_().m_128359_("attribute", attribute);
        ListTag genes = new ListTag();
        genes.add(gene.m_41739_(new CompoundTag()));
        ItemStack treat = new ItemStack(Items.f_42451_);
        treat.m_41784_().m_128365_("genes", genes);
        return treat;
    }

    static BeeBreedingRecipe breeding(String offspring) {
        // A null offspring gives a recipe whose supplier returns null instead of an ingredient.
        return new BeeBreedingRecipe(() -> offspring == null ? null : new BeeBreedingRecipe.BeeIngredient(new ResourceLocation(offspring)));
    }

    @Test
    void productiveBeesOfThisModBlockedWhileGroupOff() throws Exception {
        // Slot 0 holds the caged bee and slot 1 the treat; a dorvovo treat blocks incubation while
        // the group is off, and a productivebees treat does not.
        ItemStackHandler incubator = new ItemStackHandler(2);
        incubator.setStackInSlot(0, caged("productivebees:iron"));
        incubator.setStackInSlot(1, treat("dorvovo:thaumic"));
        assertFalse(ProductiveFeatureRules.incubationDisabled(incubator));
        RevivalFeatures.Group.PRODUCTIVE_BEES.option().set(false);
        assertTrue(ProductiveFeatureRules.incubationDisabled(incubator));
        incubator.setStackInSlot(1, treat("productivebees:iron"));
        assertFalse(ProductiveFeatureRules.incubationDisabled(incubator));

        // A recipe with a dorvovo offspring is blocked, a recipe with no offspring is not, and
        // once slot 2 holds a dorvovo bee, breeding is blocked even with a null recipe.
        ItemStackHandler chamber = new ItemStackHandler(3);
        chamber.setStackInSlot(1, caged("productivebees:iron"));
        chamber.setStackInSlot(2, caged(null));
        assertTrue(ProductiveFeatureRules.breedingDisabled(chamber, breeding("dorvovo:thaumic")));
        assertFalse(ProductiveFeatureRules.breedingDisabled(chamber, breeding(null)));
        chamber.setStackInSlot(2, caged("dorvovo:thaumic"));
        assertTrue(ProductiveFeatureRules.breedingDisabled(chamber, null));

        List<BeeBreedingRecipe> recipes = List.of(breeding("dorvovo:thaumic"), breeding("productivebees:gold"), breeding(null));
        CallbackInfoReturnable<List<BeeBreedingRecipe>> ci = new CallbackInfoReturnable<>("getBreedingRecipes", true, recipes);
        // With two foreign parents, only the recipe with the dorvovo offspring is dropped, leaving
        // entries 1 and 2.
        call(null, ProductiveFeatureProductionMixin.class, "omniverse$machineRecipes", new BeeHelper.IdentifierInventory("productivebees:iron", "productivebees:gold"), null, ci);
        assertEquals(recipes.subList(1, 3), ci.getReturnValue());
        ci = new CallbackInfoReturnable<>("getBreedingRecipes", true, recipes);
        // A dorvovo parent removes every recipe.
        call(null, ProductiveFeatureProductionMixin.class, "omniverse$machineRecipes", new BeeHelper.IdentifierInventory("dorvovo:thaumic", "productivebees:gold"), null, ci);
        assertEquals(List.of(), ci.getReturnValue());

        ConfigurableBee own = new ConfigurableBee(null, TestWorld.level()), other = new ConfigurableBee(null, TestWorld.level());
        own.setBeeType("dorvovo:thaumic");
        other.setBeeType("productivebees:iron");
        CallbackInfoReturnable<List<ItemStack>> produce = new CallbackInfoReturnable<>("getBeeProduce", true);
        // A dorvovo bee produces nothing.
        call(null, ProductiveFeatureProductionMixin.class, "omniverse$production", null, own, false, 0.0, produce);
        assertEquals(List.of(), produce.getReturnValue());
        CallbackInfoReturnable<Object> child = new CallbackInfoReturnable<>("getBreedingResult", true, own);
        // A child result that is a dorvovo bee becomes null, while a foreign child is kept as it
        // was.
        call(null, ProductiveFeatureProductionMixin.class, "omniverse$breeding", other, other, null, child);
        assertNull(child.getReturnValue());
        child = new CallbackInfoReturnable<>("getBreedingResult", true, other);
        call(null, ProductiveFeatureProductionMixin.class, "omniverse$breeding", other, other, null, child);
        assertEquals(other, child.getReturnValue());
    }

    /**
     * Species identified by id alone; record equality lets the assertions compare them.
     */
    record Species(ResourceLocation id) implements ISpecies<IIndividual> {}
    record Mutation(ISpecies<?> getFirstParent, ISpecies<?> getSecondParent, ISpecies<?> getResult) implements IMutation<ISpecies<?>> {}

    /**
     * Active and inactive species are both exposed, so the handler can gate on either one.
     */
    static final class ForestryBee extends ForestryFeatureProductionMixin implements IIndividual {
        final ISpecies<?> active, inactive;
        ForestryBee(ISpecies<?> active, ISpecies<?> inactive) { this.active = active; this.inactive = inactive; }
        public ISpecies<?> getSpecies() { return active; }
        public ISpecies<?> getInactiveSpecies() { return inactive; }
    }

    @Test
    void forestryProductsAndSelfMutations() throws Exception {
        Species thaumic = new Species(new ResourceLocation("dorvovo", "bee_thaumic_air"));
        Species forest = new Species(new ResourceLocation("forestry", "forest"));
        Item own = ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "primordial_fragment"));
        List<ItemStack> products = List.of(new ItemStack(own), new ItemStack(Items.f_42451_));
        // A forest bee loses its dorvovo product but keeps the vanilla one; a bee with a thaumic
        // inactive species loses every product.
        RevivalFeatures.Group.FORESTRY_BEES.option().set(false);
        CallbackInfoReturnable<List<ItemStack>> ci = new CallbackInfoReturnable<>("produceStacks", true, products);
        call(new ForestryBee(forest, forest), ForestryFeatureProductionMixin.class, "omniverse$products", null, ci);
        assertEquals(List.of(products.get(1)), ci.getReturnValue());
        ci = new CallbackInfoReturnable<>("produceStacks", true, products);
        call(new ForestryBee(forest, thaumic), ForestryFeatureProductionMixin.class, "omniverse$products", null, ci);
        assertEquals(List.of(), ci.getReturnValue());

        // Both mutations have thaumic for both parents; one yields a dorvovo species and the other
        // yields forest.
        Mutation self = new Mutation(thaumic, thaumic, new Species(new ResourceLocation("dorvovo", "bee_thaumic_aura")));
        Mutation toForest = new Mutation(thaumic, thaumic, forest);
        ForestrySelfMutationLookupMixin<ISpecies<?>> lookup = new ForestrySelfMutationLookupMixin<>() {
            public List<IMutation<ISpecies<?>>> getAllMutations() { return List.of(self, toForest); }
        };
        CallbackInfoReturnable<ObjectArrayList<IMutation<ISpecies<?>>>> combos = new CallbackInfoReturnable<>("getCombinations", true);
        // For a thaumic pair, the combinations keep self and leave out toForest.
        call(lookup, ForestrySelfMutationLookupMixin.class, "omniverse$selfPartners", thaumic, thaumic, combos);
        assertEquals(List.of(self), combos.getReturnValue());
        CallbackInfoReturnable<List<IMutation<ISpecies<?>>>> from = new CallbackInfoReturnable<>("getMutationsFrom", true, List.of(self, self));
        // Duplicate entries in the mutations from thaumic collapse to one.
        call(lookup, ForestrySelfMutationLookupMixin.class, "omniverse$distinctParents", thaumic, from);
        assertEquals(List.of(self), from.getReturnValue());

        ForestrySelfMutationRegistrationMixin registration = new ForestrySelfMutationRegistrationMixin() {};
        // speciesId is set through reflection so the handler can be tried for each species.
        Field id = ForestrySelfMutationRegistrationMixin.class.getDeclaredField("speciesId");
        id.setAccessible(true);
        id.set(registration, thaumic.id());
        // Given false, the handler returns true for bee_thaumic_air and false for
        // bee_thaumic_aura.
        assertEquals(true, call(registration, ForestrySelfMutationRegistrationMixin.class, "omniverse$legacySelfMutation", false));
        id.set(registration, new ResourceLocation("dorvovo", "bee_thaumic_aura"));
        assertEquals(false, call(registration, ForestrySelfMutationRegistrationMixin.class, "omniverse$legacySelfMutation", false));
    }
}
