/*
 * Hooks Thaumcraft content into Industrial Foregoing. register puts a plant-recollectable on the
 * given bus so harvesters can reap mana pods and four Thaumcraft plants. restoreOreOutputs
 * rewrites laser drill recipe outputs to Thaumcraft items. allowed is the permission gate: it
 * posts a block-break event as Industrial Foregoing's fake player. A harvest runs canBeHarvested,
 * a state recheck, allowed, then drop collection and block removal in that order, so a changed or
 * protected block yields nothing.
 */
package dorvovo.compat;

import com.buuz135.industrial.IndustrialForegoing;
import com.buuz135.industrial.api.plant.PlantRecollectable;
import com.buuz135.industrial.recipe.LaserDrillOreRecipe;
import com.buuz135.industrial.registry.IFRegistries;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.ManaPodBlock;

import dorvovo.RevivalFeatures;

public final class IndustrialForegoingCompat {
    private IndustrialForegoingCompat() {}

    public static void register(final IEventBus bus) {
        final var crops = DeferredRegister.create(
                IFRegistries.PLANT_RECOLLECTABLES_REGISTRY_KEY, "dorvovo");
        crops.register("magical_plants", MagicalPlants::new);
        crops.register(bus);
    }

    // points the laser drill ore recipes at the Thaumcraft items
    public static void restoreOreOutputs(final RecipeManager manager) {
        // Each laser recipe named dorvovo:expansion/laser/<mineral> gets the output
        // thaumcraft:<mineral>; missing recipes or recipes of another type are skipped.
        for (final String mineral : List.of("air_infused_stone", "fire_infused_stone",
                "water_infused_stone", "earth_infused_stone", "order_infused_stone",
                "entropy_infused_stone", "amber_ore", "cinnabar_ore")) {
            final ResourceLocation key = new ResourceLocation(
                    "dorvovo:expansion/laser/" + mineral);
            // A recipe that is missing or of another type is skipped without error.
            manager.m_44043_(key).ifPresent(base -> {
                if (base instanceof LaserDrillOreRecipe recipe) {
                    // This changes the output field on the recipe instance held by the given
                    // manager, so only recipes currently loaded are affected.
                    recipe.output = Ingredient.m_43929_(ForgeRegistries.ITEMS.getValue(
                            new ResourceLocation("thaumcraft:" + mineral)));
                }
            });
        }
    }

    public static boolean allowed(final ServerLevel level, final BlockPos pos) {
        // The first check rejects the position before the fake player is fetched or any event is
        // posted.
        if (!level.m_46805_(pos)) {
            return false;
        }
        final FakePlayer player = IndustrialForegoing.getFakePlayer(level);
        // Forge's post returns true when a listener cancels the event. So a break blocked by
        // another handler, or a failed first check on the fake player, means false.
        return level.m_7966_(player, pos) && !MinecraftForge.EVENT_BUS.post(
                new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player));
    }

    private static final class MagicalPlants extends PlantRecollectable {
        private MagicalPlants() {
            // This string is the recollectable's own identifier, separate from the magical_plants
            // registry name.
            super("dorvovo_magical_plants");
        }

        @Override
        public boolean canBeHarvested(final Level level, final BlockPos pos,
                final BlockState state) {
            if (!RevivalFeatures.Group.INDUSTRIAL.enabled() || !level.m_46805_(pos)) {
                return false;
            }
            if (state.m_60734_() instanceof ManaPodBlock) {
                // Mana pods count as ripe at age 5 or above; younger pods are skipped.
                return state.m_61143_(ManaPodBlock.AGE) >= 5;
            }
            final ResourceLocation id = ForgeRegistries.BLOCKS
                    .getKey(state.m_60734_());
            // Any other block must be in the thaumcraft namespace and have one of four paths.
            // thaumcraft:vishroom is harvestable; a block with a null key or another namespace is
            // not.
            return id != null && id.m_135827_().equals("thaumcraft") &&
                    switch (id.m_135815_()) {
                        case "shimmerleaf", "cinderpearl", "vishroom", "taint_fibres" -> true;
                        default -> false;
                    };
        }

        @Override
        public List<ItemStack> doHarvestOperation(
                final Level level, final BlockPos pos, final BlockState state) {
            // The block is checked again when the harvest runs. If the current state no longer
            // equals the one passed in, or the break is not allowed, nothing is taken.
            if (!(level instanceof ServerLevel server) || !this.canBeHarvested(level, pos, state) ||
                    !level.m_8055_(pos).equals(state) || !allowed(server, pos)) {
                return List.of();
            }
            // Drops are computed before removal, because the block entity is read from the
            // position and is gone afterwards.
            final var drops = Block.m_49874_(state, server, pos, level.m_7702_(pos),
                    IndustrialForegoing.getFakePlayer(level), ItemStack.f_41583_);
            // Drops are returned only when removing the block succeeds. A failed removal yields
            // nothing, so items are not duplicated.
            return level.m_7471_(pos, false) ? drops : List.of();
        }

        @Override
        public boolean shouldCheckNextPlant(final Level level, final BlockPos pos,
                final BlockState state) {
            // Returning true lets the harvester keep scanning after this plant whatever the
            // outcome.
            return true;
        }
    }
}
