/*
 * Builds a crushing wheel pair whose controller turns any input item into essence crystals
 * matching its aspects, instead of using normal crushing recipes. Wheels place a controller block
 * between two same-axis wheels two blocks apart, or remove it when there is no partner. The
 * controller is marked valid when both wheel speeds are non-zero and opposite, and it is aimed
 * with the cross product of axis and side. The controller block takes a crushing speed from a
 * neighbouring wheel. Its tile builds the crystal recipe on demand, grows its inventory to fit the
 * outputs and speeds processing in its tick. Validity, speed and tick progress all require
 * ArcaneContraptions to be enabled.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.crusher.CrushingRecipe;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlock;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.TCItems;

public class ThaumicCrushingWheel extends CrushingWheelBlock
{
    public ThaumicCrushingWheel()
    {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60978_(2).m_60999_().m_60955_());
    }

    @Override
    public BlockEntityType<? extends CrushingWheelBlockEntity> getBlockEntityType()
    {
        return ArcaneCreateContent.CRUSHING_WHEEL_TILE.get();
    }

    @Override
    public void updateControllers(BlockState state, Level level, BlockPos pos, Direction side)
    {
        // Only sides across the wheel's axis can hold a partner, so a side along the axis is
        // ignored.
        if(level == null || level.f_46443_ || side.m_122434_() == state.m_61143_(AXIS))
        {
            return;
        }

        BlockPos target = pos.m_121945_(side);
        BlockState other = level.m_8055_(pos.m_5484_(side, 2));
        BlockState prev = level.m_8055_(target);
        boolean controller = prev.m_60713_(ArcaneCreateContent.CRUSHING_CONTROLLER.get());

        // A partner counts only if it is this same block with the same axis exactly two blocks
        // away, leaving one block between them for the controller.
        if(other.m_60713_(this) && other.m_61143_(AXIS) == state.m_61143_(AXIS))
        {
            // The gap must already be a controller or satisfy prev.m_247087_(). Otherwise whatever
            // is there is left in place and no controller is made.
            if(!(controller || prev.m_247087_()))
            {
                return;
            }

            CrushingWheelBlockEntity wheel = getBlockEntity(level, pos);
            CrushingWheelBlockEntity otherWheel = getBlockEntity(level, pos.m_5484_(side, 2));

            // Both tiles must exist, with non-zero speeds of opposite sign: speeds 64 and -64
            // pass, 64 and 64 do not.
            boolean valid = ArcaneContraptions.enabled() && wheel != null && otherWheel != null && wheel.getSpeed() != 0 && otherWheel.getSpeed() != 0 && wheel.getSpeed() > 0 != otherWheel.getSpeed() > 0;
            // An invalid pair keeps the controller facing DOWN.
            Direction facing = Direction.DOWN;

            if(valid) /* output faces along the wheel axis crossed with the side, flipped by spin direction */
            {
                // Worked example: axis X gives (1,0,0) and side NORTH gives (0,0,-1), so the cross
                // product is (0,1,0). A positive speed therefore faces the output up, and a
                // negative one flips it to (0,-1,0).
                Vec3 axis = Vec3.m_82528_(Direction.m_122387_(state.m_61143_(AXIS), Direction.AxisDirection.POSITIVE).m_122436_());
                Vec3 diff = axis.m_82537_(Vec3.m_82528_(side.m_122436_()));

                diff = diff.m_82490_(Math.signum(wheel.getSpeed()));
                facing = Direction.m_122366_(diff.f_82479_, diff.f_82480_, diff.f_82481_);
            }

            BlockState nextstate = ArcaneCreateContent.CRUSHING_CONTROLLER.get().m_49966_().m_61124_(CrushingWheelControllerBlock.VALID, valid).m_61124_(CrushingWheelControllerBlock.f_52588_, facing);

            // The block is rewritten only when prev differs from the computed state. updateSpeed
            // runs either way, so the tile's crushing speed follows the wheels even when the state
            // is unchanged.
            if(prev != nextstate)
            {
                level.m_46597_(target, nextstate);
            }

            ArcaneCreateContent.CRUSHING_CONTROLLER.get().updateSpeed(nextstate, level, target);
            return;
        }
        else if(controller)
        {
            // With no matching partner on this side, a leftover controller in the gap is removed.
            level.m_7471_(target, false);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isBlockEntity)
    {
        // Runs only when the block itself changes, not on a state change of the same block. Each
        // adjacent controller is removed before the superclass handles the rest.
        if(!state.m_60713_(newState.m_60734_()))
        {
            for(Direction side : Direction.values())
            {
                if(level.m_8055_(pos.m_121945_(side)).m_60713_(ArcaneCreateContent.CRUSHING_CONTROLLER.get()))
                {
                    level.m_7471_(pos.m_121945_(side), isBlockEntity);
                }
            }
        }

        super.m_6810_(state, level, pos, newState, isBlockEntity);
    }

    public static class WheelTile extends CrushingWheelBlockEntity
    {
        public WheelTile(BlockPos pos, BlockState state)
        {
            super(ArcaneCreateContent.CRUSHING_WHEEL_TILE.get(), pos, state);
        }

        @Override
        public float calculateStressApplied()
        {
            // Stress is a constant 8 regardless of speed, and lastStressApplied is kept equal to
            // the returned value.
            lastStressApplied = 8.0F;
            return 8.0F;
        }
    }

    public static class Controller extends CrushingWheelControllerBlock
    {
        public Controller()
        {
            super(BlockBehaviour.Properties.m_284310_().m_222994_().m_60955_().m_60913_(-1.0F, 3.6E6F));
        }

        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext collision)
        {
            return Shapes.m_83040_();
        }

        @Override
        public RenderShape m_7514_(BlockState state)
        {
            return RenderShape.INVISIBLE;
        }

        @Override
        public BlockEntityType<? extends CrushingWheelControllerBlockEntity> getBlockEntityType()
        {
            return ArcaneCreateContent.CRUSHING_CONTROLLER_TILE.get();
        }

        public void updateSpeed(BlockState state, LevelAccessor level, BlockPos pos)
        {
            if(!(level.m_7702_(pos) instanceof ControllerTile tile))
            {
                return;
            }

            float speed = 0;

            // Speed stays zero unless the state is VALID and contraptions are enabled.
            if(state.m_61143_(VALID) && ArcaneContraptions.enabled())
            {
                for(Direction side : Direction.values())
                {
                    BlockState neighbour = level.m_8055_(pos.m_121945_(side));

                    // The first neighbouring wheel tile whose axis does not point at the
                    // controller supplies the speed. A wheel speed of 100 gives 100 / 50 = 2, and
                    // -100 gives 2 as well.
                    if(neighbour.m_60713_(ArcaneCreateContent.CRUSHING_WHEEL.get()) && neighbour.m_61143_(RotatedPillarKineticBlock.AXIS) != side.m_122434_() && level.m_7702_(pos.m_121945_(side)) instanceof WheelTile wheel)
                    {
                        speed = Math.abs(wheel.getSpeed() / 50.0F);
                        break;
                    }
                }
            }

            // Data is sent only when the value changes, so repeated calls with the same wheels add
            // no updates.
            if(tile.crushingspeed != speed)
            {
                tile.crushingspeed = speed;
                tile.sendData();
            }
        }
    }

    public static class ControllerTile extends CrushingWheelControllerBlockEntity
    {
        /**
         * True only while insertItem runs with simulate set, so the change callback can tell test
         * inserts from real ones.
         */
        private boolean simulating;

        public ControllerTile(BlockPos pos, BlockState state)
        {
            super(ArcaneCreateContent.CRUSHING_CONTROLLER_TILE.get(), pos, state);

            // The replacement inventory restarts processing on each non-simulated callback:
            // remainingTime goes back to 100 and appliedRecipe is cleared.
            inventory = new ProcessingInventory(stack ->
            {
                if(!simulating)
                {
                    inventory.remainingTime = 100;
                    inventory.appliedRecipe = false;
                    m_6596_();
                    sendData();
                }
            })
            {
                @Override
                public ItemStack insertItem(int slot, ItemStack stack, boolean simulate)
                {
                    simulating = simulate;

                    try
                    {
                        return super.insertItem(slot, stack, simulate);
                    }
                    finally
                    {
                        // The finally block clears the flag even if the insert throws, so a later
                        // callback is not taken as simulated.
                        simulating = false;
                    }
                }

                @Override
                public boolean isItemValid(int slot, ItemStack stack)
                {
                    // Inventory insertion is closed while processingEntity is set.
                    return processingEntity == null && super.isItemValid(slot, stack);
                }
            };
        }

        /**
         * Spawns crystals on the output side. Each one starts 1.05 blocks from the block centre
         * along the facing and moves at 0.1 along it. Amounts are split into entities of at most
         * 64, so 150 of one aspect gives 64, 64 and 22. Each entity is tagged BypassCrushingWheel
         * with this position.
         */
        public void releaseEssentia(AspectAmounts amounts)
        {
            if(f_58857_ == null || f_58857_.f_46443_)
            {
                return;
            }

            Vec3 dir = Vec3.m_82528_(m_58900_().m_61143_(CrushingWheelControllerBlock.f_52588_).m_122436_());
            Vec3 pos = Vec3.m_82512_(f_58858_).m_82549_(dir.m_82490_(1.05));
            Vec3 vel = dir.m_82490_(0.1);

            for(Map.Entry<Aspect, Integer> entry : amounts.view().entrySet())
            {
                int amount = entry.getValue();

                while(amount > 0)
                {
                    int step = Math.min(amount, 64);
                    amount -= step;

                    ItemEntity item = new ItemEntity(f_58857_, pos.f_82479_, pos.f_82480_, pos.f_82481_, TCItems.ESSENCE_CRYSTAL.get().of(entry.getKey(), step));
                    item.m_20256_(vel);
                    item.m_32060_();
                    item.getPersistentData().m_128365_("BypassCrushingWheel", NbtUtils.m_129224_(f_58858_));
                    f_58857_.m_7967_(item);
                }
            }
        }

        @Override
        public void tick()
        {
            // While disabled the superclass tick is skipped too, so processing does not advance at
            // all.
            if(!ArcaneContraptions.enabled())
            {
                return;
            }
            else if(!hasEntity() && !inventory.isEmpty() && crushingspeed != 0)
            {
                // Before a recipe is applied, the bonus shrinks with stack size. A stack of 64
                // gives mod = log2(64) = 6, so crushing speed 2 yields 2 * 4 / 6 ≈ 1.33. That
                // value goes through Mth.m_14036_ with 0.25 and 20, is halved and is added to
                // remainingTime. A stack of one gives mod 0 and an infinite quotient before that
                // call.
                float mod = inventory.appliedRecipe ? 1 : (float) (Math.log(inventory.getStackInSlot(0).m_41613_()) / Math.log(2));
                inventory.remainingTime += Mth.m_14036_(crushingspeed * 4 / mod, 0.25F, 20.0F) * 0.5F;
            }

            super.tick();
        }

        @Override
        public Optional<ProcessingRecipe<RecipeWrapper>> findRecipe()
        {
            ItemStack input = inventory.getStackInSlot(0);

            if(input.m_41619_())
            {
                return Optional.empty();
            }

            // The recipe is built fresh on each call. getMaxOutputCount is raised to
            // Integer.MAX_VALUE so any number of crystal outputs can be added.
            ProcessingRecipeBuilder<CrushingRecipe> builder = new ProcessingRecipeBuilder<CrushingRecipe>(recipe -> new CrushingRecipe(recipe)
            {
                @Override
                protected int getMaxOutputCount()
                {
                    return Integer.MAX_VALUE;
                }
            }, new ResourceLocation("dorvovo:runtime_essentia_crushing")).duration(100);

            // Outputs are computed only when level is non-null and f_46443_ is false. Otherwise a
            // recipe with no outputs and duration 100 is returned.
            if(f_58857_ != null && !f_58857_.f_46443_)
            {
                // An item with no resolved aspects yields an empty AspectAmounts and so a recipe
                // with no outputs.
                AspectAmounts amounts = ItemStackAspects.resolve(input).orElseGet(AspectAmounts::new);
                int slots = 1;

                for(Map.Entry<Aspect, Integer> entry : amounts.view().entrySet())
                {
                    int amount = entry.getValue();

                    if(amount <= 0)
                    {
                        continue;
                    }

                    // The slot budget is one slot plus, for each aspect, the whole stack's
                    // crystals rounded up to stacks of 64. Amount 10 on a stack of 16 is 160
                    // crystals, so (160 + 63) / 64 = 3 slots. addExact and toIntExact throw
                    // ArithmeticException instead of wrapping on overflow.
                    slots = Math.addExact(slots, Math.toIntExact(((long) amount * input.m_41613_() + 63) / 64));

                    // Recipe outputs cover a single item, split into stacks of at most 64.
                    while(amount > 0)
                    {
                        int step = Math.min(amount, 64);
                        amount -= step;

                        builder.output(TCItems.ESSENCE_CRYSTAL.get().of(entry.getKey(), step));
                    }
                }

                // The inventory only grows, never shrinks. Rewriting Size and deserialising
                // reloads the stored contents into a larger handler.
                if(slots > inventory.getSlots())
                {
                    CompoundTag save = inventory.serializeNBT();
                    save.m_128405_("Size", slots); /* grow the inventory by rewriting its saved size */
                    inventory.deserializeNBT(save);
                }
            }

            return Optional.of(builder.build());
        }
    }
}
