/*
 * Registers a golem crop rule with the value 10 that lets golems harvest crop blocks from the
 * pamhc2crops namespace while the food group is enabled. harvest checks that the crop is loaded,
 * unchanged and mature, and reads its seed before breaking it with drops. It then optionally
 * replants by consuming one nearby item entity that either is the seed or crafts into it from a
 * single input. seedYield performs that conversion lookup.
 */
package dorvovo.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.golems.GolemCropRegistry;

import dorvovo.RevivalFeatures;

public final class PamsCompat {
    private PamsCompat() {}

    public static void setup() {
        GolemCropRegistry.register(new ResourceLocation("dorvovo", "pams_crops"), 10,
                new GolemCropRegistry.Rule() {
            @Override
            public boolean matches(final BlockState state) {
                if (!RevivalFeatures.Group.FOOD.enabled()) {
                    return false;
                }
                final ResourceLocation id = ForgeRegistries.BLOCKS
                        .getKey(state.m_60734_());
                return id != null && id.m_135827_().equals("pamhc2crops") &&
                        state.m_60734_() instanceof CropBlock;
            }

            @Override public boolean mature(final ServerLevel level, final BlockPos pos,
                    final BlockState state) {
                // mature casts without checking, so it relies on being called only for states that
                // matches accepted, which are always CropBlock.
                return ((CropBlock) state.m_60734_()).m_52307_(state);
            }

            @Override public boolean harvest(final GolemCropRegistry.Context context) {
                if (!context.loaded(context.pos()) ||
                        !context.level().m_8055_(context.pos()).equals(context.original()) ||
                        !this.mature(context.level(), context.pos(), context.original())) {
                    return false;
                }
                final CropBlock crop = (CropBlock) context.original().m_60734_();
                // The seed stack is read before the break, because the block and its state are
                // gone afterwards.
                final ItemStack seed = crop.m_7397_(
                        context.level(), context.pos(), context.original());
                if (!context.breakBlock(context.pos(), true)) {
                    return false;
                }
                // When replanting is not requested or the crop has no seed item, a successful
                // break still counts as a successful harvest.
                if (!context.replant() || seed.m_41619_()) {
                    return true;
                }
                // replant by consuming one nearby dropped item that is or crafts into the seed
                for (final var drop : context.level().m_45976_(ItemEntity.class,
                        new AABB(context.pos()).m_82400_(2.0))) {
                    if (!drop.m_6084_()) {
                        continue;
                    }
                    final int amount = seedYield(context.level(), drop.m_32055_(), seed);
                    if (amount == 0) {
                        continue;
                    }
                    // If placing the age-0 crop fails, the harvest still reports success and the
                    // drop is left untouched.
                    if (!context.place(context.pos(), crop.m_52289_(0))) {
                        return true;
                    }
                    // The drop's stack is copied, shrunk by one and written back, and the entity
                    // is discarded once the stack is empty.
                    final ItemStack stack = drop.m_32055_().m_41777_();
                    stack.m_41774_(1);
                    if (stack.m_41619_()) {
                        drop.m_146870_();
                    } else {
                        drop.m_32045_(stack);
                    }
                    // An item worth more than one seed spills the surplus. A recipe turning one
                    // item into 4 seeds plants one and drops 3 at the crop position.
                    if (amount > 1) {
                        final ItemStack spill = seed.m_41777_();
                        spill.m_41764_(amount - 1);
                        Block.m_49840_(context.level(), context.pos(), spill);
                    }
                    return true;
                }
                return true;
            }
        });
    }

    // how many seeds one of the given item is worth, either directly or via a single-input crafting recipe
    private static int seedYield(final ServerLevel level, final ItemStack ingredient,
            final ItemStack seed) {
        // An item that matches the seed is worth one seed, and no recipe lookup is done.
        if (ItemStack.m_150942_(ingredient, seed)) {
            return 1;
        }
        // Items that would leave a remainder when crafted are rejected outright.
        if (ingredient.hasCraftingRemainingItem()) {
            return 0;
        }
        // Every crafting recipe is scanned on each call, and the first recipe that qualifies
        // decides the yield.
        for (final var recipe : level.m_7465_().m_44013_(RecipeType.f_44107_)) {
            // Only shaped and shapeless recipes are considered, and recipes for which the second
            // check is true are skipped as well.
            if (!(recipe instanceof ShapedRecipe || recipe instanceof ShapelessRecipe) || recipe.m_5598_()) {
                continue;
            }
            final var result = recipe.m_8043_(level.m_9598_());
            if (!ItemStack.m_150942_(result, seed)) {
                continue;
            }
            // Empty ingredient slots are dropped, so a 3x3 recipe with one filled cell counts as
            // single-input. The yield is the recipe's result count.
            final var inputs = recipe.m_7527_().stream().filter(value -> !value.m_43947_()).toList();
            if (inputs.size() == 1 && inputs.get(0).test(ingredient)) {
                return result.m_41613_();
            }
        }
        return 0;
    }
}
