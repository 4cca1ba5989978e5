/*
 * Holds up to 64 units of one essentia aspect and pours it onto items held below it on a belt. The
 * nested Tile pulls essentia one unit at a time from neighbouring transports, finds a processing
 * recipe for the item underneath, and after a countdown swaps the item for the result while
 * draining that step's cost. Crucible recipes whose costs exceed 64 are poured over several
 * passes, with the pass index kept in the item's own tag. The LIT state property follows whether
 * any essentia is stored, and Tile.notifyUpdate keeps it in step.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllShapes;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;
import com.simibubi.create.foundation.block.IBE;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.CenteredSideValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.RevealedAspectContainer;

import thaumcraft.api.aspects.IEssentiaStorage;

public class EssentiaSpout extends Block implements IBE<EssentiaSpout.Tile>, IWrenchable {
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public EssentiaSpout() {
        // The light level is 9 while LIT is set and 0 otherwise; the default state starts unlit.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60978_(2.5F).m_60955_()
                .m_60953_(state -> state.m_61143_(LIT) ? 9 : 0));
        m_49959_(m_49966_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT);
    }

    @Override
    public Class<Tile> getBlockEntityClass() {
        return Tile.class;
    }

    @Override
    public BlockEntityType<? extends Tile> getBlockEntityType() {
        return ArcaneCreateContent.SPOUT_TILE.get();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return AllShapes.SPOUT;
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Scales the stored amount to 0–15. Empty gives 0, and any essentia gives at least 1: 32
        // gives 1 + 448/64 = 8, and 64 gives 15. A block entity that is not a Tile reads as 0.
        return level.m_7702_(pos) instanceof Tile tile ? tile.amount == 0 ? 0 : 1 + 14 * tile.amount / 64 : 0;
    }

    public static class Tile extends SmartBlockEntity implements IEssentiaStorage, EssentiaTransport,
            RevealedAspectContainer {
        /**
         * Null whenever the tank is empty; the tank only ever holds one aspect at a time.
         */
        private Aspect aspect;
        /**
         * Kept within 0..64 by insert's capacity check and by the clamp in read.
         */
        private int amount;
        /**
         * -1 means idle. A pour sets it to 20, and tick counts it down by one each tick until it
         * reaches -1.
         */
        public int processingTicks = -1;
        private FilteringBehaviour outputFilter;
        /**
         * Key of the item-tag compound that records staged crucible progress: the recipe id, a
         * snapshot of the sequence tag, and the next stage index.
         */
        private static final String PROGRESS = "OmniCrucibleSpouting";

        public Tile(BlockPos pos, BlockState state) {
            super(ArcaneCreateContent.SPOUT_TILE.get(), pos, state);
        }

        @Override
        public void addBehaviours(List<BlockEntityBehaviour> list) {
            // enter decides whether an arriving item is held at all; process is called while the
            // item stays held and does the timing and the pour.
            list.add(new BeltProcessingBehaviour(this)
                    .whenItemEnters(this::enter)
                    .whileItemHeld(this::process));
            // The output filter limits which aspect and output a recipe may use; the lambda places
            // its slot on sides chosen by the side's axis.
            outputFilter = new FilteringBehaviour(this,
                    new CenteredSideValueBoxTransform((state, side) -> side.m_122434_().m_122479_()));
            list.add(outputFilter);
        }

        /**
         * cost is the amount of the chosen aspect for this one stage. index and stages only matter
         * when crucible is true, because staged progress is saved only then.
         */
        private record Operation(ArcaneProcessingRecipe recipe, Aspect aspect, int cost,
                                 int index, int stages, boolean crucible) {
        }

        // Each aspect cost is split into stages of at most 64; the stage at the stored index is the one to pour.
        private Operation operation(ArcaneProcessingRecipe recipe, ItemStack stack, boolean crucible) {
            AspectAmounts costs = recipe.aspects();
            int index = 0;
            // A saved index is reused only if the tag names this same recipe and the same
            // sequenced-assembly snapshot. Otherwise, and for every non-crucible call, the pour
            // starts at stage 0.
            if (crucible && stack.m_41782_()) {
                CompoundTag progress = stack.m_41783_().m_128469_(PROGRESS);
                if (progress.m_128461_("Recipe").equals(recipe.m_6423_().toString())
                        && progress.m_128461_("Sequence").equals(sequence(stack))) {
                    index = progress.m_128451_("Index");
                }
            }
            // For costs {A:100, B:20}: A needs (100+63)/64 = 2 stages and B needs 1, so there are
            // 3 stages in total.
            int stages = costs.view().values().stream().mapToInt(n -> (n + 63) / 64).sum();
            if (index < 0 || index >= stages) return null;
            int offset = index;
            Aspect selected = null;
            int count = 0;
            // Walks the aspects in alphabetical order to turn the stage index into an aspect and
            // its slice. With {A:100, B:20}, index 1 gives A with min(64, 100-64) = 36; index 2
            // leaves offset 0 at B and gives 20.
            for (Aspect candidate : costs.alphabetical()) {
                int segments = (costs.amount(candidate) + 63) / 64;
                if (offset < segments) {
                    selected = candidate;
                    count = Math.min(64, costs.amount(candidate) - 64 * offset);
                    break;
                }
                offset -= segments;
            }
            // Since the tank holds one aspect, a stage that needs a different aspect from the
            // stored one is rejected; an empty tank accepts any aspect.
            if (selected == null || (aspect != null && !aspect.equals(selected))) return null;
            return EssentiaFilter.test(outputFilter.getFilter(), selected, f_58857_,
                    recipe.selectionOutput(f_58857_.m_9598_()))
                    ? new Operation(recipe, selected, count, index, stages, crucible) : null;
        }

        private static String sequence(ItemStack stack) {
            return stack.m_41782_() ? stack.m_41783_().m_128469_("SequencedAssembly").toString() : "{}";
        }

        /**
         * Search order: direct essentia recipes (skipped for items already in a sequenced
         * assembly), then essentia assembly steps, then crucible steps poured in stages. Each list
         * is sorted by recipe id, so the choice is repeatable, and the first recipe that yields an
         * Operation wins. Returns null while contraptions are disabled.
         */
        private Operation recipe(ItemStack stack) {
            if (!ArcaneContraptions.enabled()) return null;
            boolean intermediate = stack.m_41782_() && stack.m_41783_().m_128441_("SequencedAssembly");
            if (!intermediate) {
                Optional<Operation> direct = f_58857_.m_7465_()
                        .m_44013_(ArcaneAssembly.ESSENTIA.type.get())
                        .stream()
                        .filter(r -> !r.m_7527_().isEmpty() && r.m_7527_().get(0).test(stack))
                        .sorted(Comparator.comparing(r -> r.m_6423_().toString()))
                        .map(r -> operation(r, stack, false))
                        .filter(Objects::nonNull)
                        .findFirst();
                if (direct.isPresent()) return direct.get();
            }
            Optional<Operation> ordinary = SequencedAssemblyRecipe
                    .getRecipes(f_58857_, stack, ArcaneAssembly.ESSENTIA.type.get(), ArcaneProcessingRecipe.class)
                    .sorted(Comparator.comparing(r -> r.m_6423_().toString()))
                    .map(r -> operation(r, stack, false))
                    .filter(Objects::nonNull)
                    .findFirst();
            if (ordinary.isPresent()) return ordinary.get();
            return SequencedAssemblyRecipe
                    .getRecipes(f_58857_, stack, ArcaneAssembly.CRUCIBLE.type.get(), ArcaneProcessingRecipe.class)
                    .sorted(Comparator.comparing(r -> r.m_6423_().toString()))
                    .map(r -> operation(r, stack, true))
                    .filter(Objects::nonNull)
                    .findFirst()
                    .orElse(null);
        }


        private BeltProcessingBehaviour.ProcessingResult enter(TransportedItemStack input,
                                                               TransportedItemStackHandlerBehaviour handler) {
            // A belt item with no usable recipe passes underneath without stopping.
            return recipe(input.stack) == null ? BeltProcessingBehaviour.ProcessingResult.PASS
                    : BeltProcessingBehaviour.ProcessingResult.HOLD;
        }

        private BeltProcessingBehaviour.ProcessingResult process(TransportedItemStack input,
                                                                 TransportedItemStackHandlerBehaviour handler) {
            // The recipe is looked up again on every call, so changes to the tank contents or
            // filter apply at once.
            Operation operation = recipe(input.stack);
            if (operation == null) return BeltProcessingBehaviour.ProcessingResult.PASS;
            // While a pour is counting down, the spout only acts when the counter is at 5. A pour
            // set to 20 reaches 5 after 15 ticks, and at that point the item is converted.
            if (processingTicks != -1 && processingTicks != 5) return BeltProcessingBehaviour.ProcessingResult.HOLD;
            // Holds the item and waits for the neighbours to fill the tank up to this stage's
            // cost.
            if (amount < operation.cost) return BeltProcessingBehaviour.ProcessingResult.HOLD;
            if (processingTicks == -1) {
                processingTicks = 20;
                notifyUpdate();
                return BeltProcessingBehaviour.ProcessingResult.HOLD;
            }
            ItemStack result;
            // A crucible pass that is not the last stage rolls no results. It hands back one copy
            // of the item whose progress index is raised by one: with 3 stages, index 0 writes
            // index 1.
            if (operation.crucible && operation.index + 1 < operation.stages) {
                result = input.stack.m_255036_(1);
                CompoundTag tag = new CompoundTag();
                tag.m_128359_("Recipe", operation.recipe.m_6423_().toString());
                tag.m_128359_("Sequence", sequence(input.stack));
                tag.m_128405_("Index", operation.index + 1);
                result.m_41784_().m_128365_(PROGRESS, tag);
            } else {
                // Only the first rolled result is used. Its progress compound is removed so that a
                // stale stage index does not carry over.
                List<ItemStack> results = operation.recipe.rollResults();
                // If nothing was rolled, the item is let through and no essentia is used.
                if (results.isEmpty()) return BeltProcessingBehaviour.ProcessingResult.PASS;
                result = results.get(0).m_41777_();
                if (result.m_41782_()) {
                    result.m_41783_().m_128473_(PROGRESS);
                }
            }
            // Exactly one item is converted; any rest of the stack stays held as remaining, to be
            // processed on later calls.
            TransportedItemStack output = input.copy();
            output.stack = result;
            output.clearFanProcessingData();
            input.stack.m_41774_(1);
            TransportedItemStack remaining = input.stack.m_41619_() ? null : input.copy();
            // The essentia is drained only once the output has been built.
            extract(operation.aspect, operation.cost, false);
            handler.handleProcessingOnItem(input,
                    TransportedItemStackHandlerBehaviour.TransportedResult.convertToAndLeaveHeld(List.of(output), remaining));
            notifyUpdate();
            return BeltProcessingBehaviour.ProcessingResult.HOLD;
        }

        @Override
        public void tick() {
            super.tick();
            if (f_58857_ == null) return;
            if (processingTicks >= 0) processingTicks--;
            // extract keeps the aspect while a pour is running, so clearing the empty tank is left
            // to this point, once the counter is back at -1.
            if (processingTicks < 0 && amount == 0 && aspect != null) {
                aspect = null;
                if (!f_58857_.f_46443_) notifyUpdate();
            }
            // On the client the tick only spawns particles during the last 13 ticks of the
            // countdown (12 down to 0); the essentia pull below runs only on the server.
            if (f_58857_.f_46443_) {
                if (processingTicks >= 0 && processingTicks <= 12 && aspect != null) {
                    CreateArcaneClient.spoutParticle(this);
                }
                return;
            }
            // Every 5 ticks, pull one essentia from a neighbouring transport that can output it.
            if (!ArcaneContraptions.enabled() || f_58857_.m_46467_() % 5L != 0L || amount >= 64) return;
            for (Direction side : Direction.values()) {
                // The bottom face is skipped, matching connectable, since the belt sits below.
                if (side == Direction.DOWN) continue;
                if (!f_58857_.m_46805_(f_58858_.m_121945_(side))) continue;
                if (!(f_58857_.m_7702_(f_58858_.m_121945_(side)) instanceof EssentiaTransport source)) continue;
                // Sources with suction of 64 or more are skipped. A spout reports 64 while not
                // full, and its canOutput is false, so spouts never pull from each other.
                if (!source.canOutput(side.m_122424_()) || source.suction(side.m_122424_()) >= 64
                        || source.minimumSuction() > 64) continue;
                Aspect type = source.essentiaType(side.m_122424_());
                // A simulated insert checks first that the tank can take this aspect, so nothing
                // is removed from the source that could not be stored.
                if (type == null || insert(type, 1, true) == 0) continue;
                int taken = source.takeEssentia(type, 1, side.m_122424_());
                if (taken > 0) {
                    insert(type, taken, false);
                    // Takes at most one successful pull per 5-tick window.
                    return;
                }
            }
        }

        public Aspect visualAspect() {
            return aspect;
        }

        public int amount() {
            return amount;
        }

        @Override
        public void notifyUpdate() {
            // On the server, LIT is rewritten (update flags 3) only when it disagrees with amount
            // > 0, and then the usual sync is sent.
            if (f_58857_ != null && !f_58857_.f_46443_
                    && m_58900_().m_61143_(EssentiaSpout.LIT) != amount > 0) {
                f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(EssentiaSpout.LIT, amount > 0), 3);
            }
            super.notifyUpdate();
        }

        @Override
        public AspectAmounts contents() {
            return aspect == null ? new AspectAmounts() : new AspectAmounts().add(aspect, amount);
        }

        @Override
        public AspectAmounts revealedAspects() {
            return contents();
        }

        @Override
        public int capacity(Aspect type) {
            // Any aspect fits an empty tank. Otherwise only the stored aspect has room for 64, and
            // every other aspect has 0.
            return aspect == null || aspect.equals(type) ? 64 : 0;
        }

        @Override
        public int insert(Aspect type, int count, boolean simulate) {
            if (!ArcaneContraptions.enabled() || count <= 0 || type == null) return 0;
            // For example, with 60 stored and 10 offered, min(10, 64-60) = 4 are accepted. A
            // different aspect gets 0 because its capacity is 0.
            int accepted = Math.min(count, Math.max(0, capacity(type) - amount));
            if (accepted <= 0 || simulate) return accepted;
            aspect = type;
            amount += accepted;
            notifyUpdate();
            return accepted;
        }

        @Override
        public int extract(Aspect type, int count, boolean simulate) {
            // Only the stored aspect can be taken, and a negative count counts as 0.
            int taken = type == null || !type.equals(aspect) ? 0
                    : Math.min(Math.max(0, count), amount);
            if (taken <= 0 || simulate) return taken;
            amount -= taken;
            // While a pour is running the aspect is kept even when the tank drains to 0; tick
            // clears it once the counter ends.
            if (amount == 0 && processingTicks < 0) aspect = null;
            notifyUpdate();
            return taken;
        }

        @Override
        public boolean connectable(Direction side) {
            return side != Direction.DOWN;
        }

        public boolean canInput(Direction side) {
            return connectable(side);
        }

        @Override
        public boolean canOutput(Direction side) {
            // The spout only takes essentia in: it never offers output, and takeEssentia always
            // returns 0.
            return false;
        }

        public Aspect suctionType(Direction side) {
            return aspect;
        }

        @Override
        public int suction(Direction side) {
            // A spout draws with 64 until it is full, then with 0, and always 0 while contraptions
            // are disabled.
            return ArcaneContraptions.enabled() && amount < 64 ? 64 : 0;
        }

        @Override
        public int minimumSuction() {
            return 0;
        }

        @Override
        public Aspect essentiaType(Direction side) {
            return aspect;
        }

        public int essentiaAmount(Direction side) {
            return amount;
        }

        @Override
        public int takeEssentia(Aspect type, int count, Direction side) {
            return 0;
        }

        public int addEssentia(Aspect type, int count, Direction side) {
            // Insertion from the bottom face is refused, as for connectable.
            return canInput(side) ? insert(type, count, false) : 0;
        }

        @Override
        protected void write(CompoundTag tag, boolean client) {
            super.write(tag, client);
            // The aspect key is left out when the tank is empty.
            if (aspect != null) tag.m_128359_("Aspect", aspect.tag());
            tag.m_128405_("Amount", amount);
            tag.m_128405_("ProcessingTicks", processingTicks);
        }

        @Override
        protected void read(CompoundTag tag, boolean client) {
            super.read(tag, client);
            // A missing or unknown aspect gives null, and then amount is forced to 0. The amount
            // is clamped to 0..64, and the tick counter to -1..20, or set to -1 when absent.
            aspect = TCAspects.catalog()
                    .find(tag.m_128461_("Aspect"))
                    .orElse(null);
            amount = aspect == null ? 0 : Math.max(0, Math.min(64, tag.m_128451_("Amount")));
            processingTicks = tag.m_128441_("ProcessingTicks")
                    ? Math.max(-1, Math.min(20, tag.m_128451_("ProcessingTicks")))
                    : -1;
        }
    }
}
