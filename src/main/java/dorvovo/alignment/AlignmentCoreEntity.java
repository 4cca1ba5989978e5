/*
 * Runs a timed crafting ritual from a central pedestal. preview scans pedestal rings at radius 2
 * and 4, summarizes the outer offerings and picks a researched recipe plan. start moves every
 * involved item into escrow and fixes the yield, risk and instability. tick then counts down,
 * refunds if a required pedestal disappears, and delivers the pending result at zero. Escrow,
 * required positions, the pending stack and the counters are all saved, while progress() is also
 * sent to clients.
 */
package dorvovo.alignment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.InfusionLayout;
import tc4revival.content.WandInteractable;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.crafting.IInfusionStabiliser;

import dorvovo.RevivalFeatures;

public class AlignmentCoreEntity extends ArcanePedestalBlockEntity implements WandInteractable, MenuProvider {
    /**
     * Candidate produced by preview: exact means a nonempty offering summary matches the target
     * vector, and ingredients means the near pedestals and every outer offering fit the recipe;
     * start refuses unless both hold.
     */
    public record Plan(AlignmentDefinitions.Recipe recipe, AlignmentDefinitions.Target target,
            AlignmentMath.Summary actual, List<ArcanePedestalBlockEntity> near, List<AlignmentPedestalEntity> outer,
            int yield, double risk, boolean exact, boolean ingredients) {}

    /**
     * Stacks taken out of the core and its pedestals by start, in that order; refund drops them
     * back, completion discards them.
     */
    private final List<ItemStack> escrow = new ArrayList<>();
    /**
     * Pedestal positions that must keep a pedestal block entity for the whole run, checked every
     * tick.
     */
    private final List<BlockPos> required = new ArrayList<>();
    /**
     * Result computed at start with its final count, handed to setFromInfusion when the countdown
     * ends.
     */
    private ItemStack pending = ItemStack.f_41583_;
    /**
     * remaining counts down one per tick and is positive only during a run; total keeps the full
     * duration for the midpoint check and client progress.
     */
    private int remaining, total;
    private double activeRisk;
    private boolean unstable;
    private String activeRecipe = "", targetFingerprint = "";

    // Latest preparation rejection cause.
    public String diagnostic = "";

    public AlignmentCoreEntity(BlockPos pos, BlockState state) {
        super(AlignmentContent.CORE_ENTITY.get(), pos, state);
    }

    public boolean running() { return remaining > 0; }

    /**
     * This and the two overrides below refuse every slot insert or extract while a run is active,
     * so escrowed items cannot be duplicated.
     */
    @Override public boolean m_7013_(int slot, ItemStack stack) {
        return !running() && super.m_7013_(slot, stack);
    }

    @Override public boolean m_7155_(int slot, ItemStack stack, Direction side) {
        return !running() && super.m_7155_(slot, stack, side);
    }

    @Override public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        return !running() && super.m_7157_(slot, stack, side);
    }

    /**
     * Returns null when not on a server level, already running, the feature group is off, the
     * player has no knowledge snapshot, or any ring position fails the level check below.
     */
    public Plan preview(ServerPlayer player) {
        if (!(m_58904_() instanceof ServerLevel level) || running()
                || !RevivalFeatures.Group.ALIGNMENT.enabled()) return null;
        PlayerKnowledge knowledge = KnowledgeSavedData.get(level.m_7654_())
                .snapshot(player.m_20148_()).orElse(null);
        if (knowledge == null) return null;
        List<ArcanePedestalBlockEntity> near = new ArrayList<>();
        List<AlignmentPedestalEntity> outer = new ArrayList<>();
        // Chebyshev radius r selects the square rings; near pedestals need both coordinates even
        // on ring 2, giving eight spots such as (2,0) and (-2,2), while any of the 32 ring-4 spots
        // may hold an outer pedestal.
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            int r = Math.max(Math.abs(x), Math.abs(z));
            if (r != 2 && r != 4) continue;
            var pos = m_58899_().m_7918_(x, 0, z);
            if (!m_58904_().m_46805_(pos)) return null;
            var entity = m_58904_().m_7702_(pos);
            if (r == 2 && x % 2 == 0 && z % 2 == 0 && entity instanceof ArcanePedestalBlockEntity ped
                    && !(entity instanceof AlignmentPedestalEntity) && !(entity instanceof AlignmentCoreEntity)
                    && !ped.m_7983_()) near.add(ped);
            if (r == 4 && entity instanceof AlignmentPedestalEntity ped && !ped.m_7983_()) outer.add(ped);
        }
        // The offering summary depends only on outer pedestals, so it is built once before the
        // recipe loop.
        var actual = AlignmentMath.summarize(outer.stream()
                .map(p -> AlignmentDefinitions.offering(p.m_8020_(0), p.sign())).toList());
        Plan best = null;
        for (var recipe : AlignmentDefinitions.recipes()) {
            if (!recipe.center().test(m_8020_(0))
                    || !knowledge.researchMarkers().contains(recipe.research())) continue;
            var target = AlignmentDefinitions.target(level, recipe);
            boolean exactIngredients = matchNear(recipe.near(), near.stream().map(p -> p.m_8020_(0)).toList())
                    && outer.stream().allMatch(p -> recipe.offerings().test(p.m_8020_(0)));
            // With no offerings the penalty is skipped and steps stay 0.
            int steps = actual.count() == 0
                    ? 0
                    : AlignmentMath.penaltySteps(actual.count(), actual.kinds(),
                            target.summary().count(), target.summary().kinds());
            double stability = stabilityPairs() * recipe.stabilityPerPair();
            // Risk grows with the overshoot ratio over the target and shrinks with stability,
            // clamped at zero; e.g. base 2, quantityRisk 1, count 6 of target 4 adds 0.5, matching
            // kinds add 0, and one pair at 0.5 each gives 2.0.
            double risk = Math.max(0, recipe.risk() + recipe.quantityRisk() * Math.max(0,
                    (double) actual.count() / target.summary().count() - 1)
                    + recipe.kindRisk() * Math.max(0, (double) actual.kinds() / target.summary().kinds() - 1)
                    - stability);
            var candidate = new Plan(recipe, target, actual, List.copyOf(near), List.copyOf(outer),
                    AlignmentMath.yield(recipe.minimum(), recipe.maximum(), steps), risk,
                    actual.count() > 0 && AlignmentMath.matches(actual, target.summary().vector()),
                    exactIngredients);
            // The first plan with both flags wins at once; otherwise the first candidate is kept,
            // replaced only by the first later one whose ingredients match when the kept one's do
            // not.
            if (candidate.ingredients() && candidate.exact()) return candidate;
            if (best == null || (exactIngredients && !best.ingredients())) best = candidate;
        }
        return best;
    }

    // Assigns every ingredient to a distinct single-item stack.
    static boolean matchNear(List<Ingredient> need, List<ItemStack> input) {
        return need.size() == input.size() && assign(need, input, 0, new boolean[input.size()]);
    }

    /**
     * Backtracking search: each ingredient takes an unused count-1 stack, undoing the choice if
     * later ones cannot fit; e.g. need [A-or-B, A] with input [A, B] first tries A, fails the
     * second, then takes B and succeeds.
     */
    private static boolean assign(List<Ingredient> need, List<ItemStack> input, int index, boolean[] used) {
        if (index == need.size()) return true;
        for (int i = 0; i < input.size(); i++) {
            if (used[i] || input.get(i).m_41613_() != 1 || !need.get(index).test(input.get(i))) continue;
            used[i] = true;
            if (assign(need, input, index + 1, used)) return true;
            used[i] = false;
        }
        return false;
    }

    /**
     * Counts point-symmetric stabilizer pairs in an 11x11 square; only x>0, or x==0 with z>0, is
     * visited so each pair like (3,1)/(-3,-1) counts once and the center is skipped.
     */
    private int stabilityPairs() {
        int pairs = 0;
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) {
            if (x < 0 || x == 0 && z <= 0) continue;
            var a = m_58899_().m_7918_(x, 0, z); var b = m_58899_().m_7918_(-x, 0, -z);
            if (m_58904_().m_46805_(a) && m_58904_().m_46805_(b) && stabilizer(a) && stabilizer(b)) pairs++;
        }
        return pairs;
    }

    /**
     * A position qualifies by block tag, by its block implementing the stabiliser interface, or by
     * its block entity doing so.
     */
    private boolean stabilizer(BlockPos pos) {
        var state = m_58904_().m_8055_(pos); var entity = m_58904_().m_7702_(pos);
        return state.m_204336_(InfusionLayout.STABILIZERS)
                || state.m_60734_() instanceof IInfusionStabiliser s && s.canStabiliseInfusion(m_58904_(), pos)
                || entity instanceof IInfusionStabiliser s && s.canStabiliseInfusion(m_58904_(), pos);
    }

    /**
     * The level's per-player check must pass for the core here and for every plan pedestal below
     * before any item is moved.
     */
    public boolean start(ServerPlayer player, ItemStack wand) {
        if (running() || !AlignmentAccess.canStart(player, wand) || !m_58904_().m_7966_(player, m_58899_())) return false;
        final Plan plan;
        try {
            plan = preview(player);
        } catch (IllegalArgumentException | ArithmeticException ex) {
            diagnostic = ex.getMessage();
            return false;
        }
        if (plan == null || !plan.exact() || !plan.ingredients()) return false;
        if (plan.near().stream().anyMatch(p -> !m_58904_().m_7966_(player, p.m_58899_()))
                || plan.outer().stream().anyMatch(p -> !m_58904_().m_7966_(player, p.m_58899_()))) return false;
        escrow.add(m_8016_(0));
        for (var ped : plan.near()) { escrow.add(ped.m_8016_(0)); required.add(ped.m_58899_()); ped.sync(); }
        for (var ped : plan.outer()) { escrow.add(ped.m_8016_(0)); required.add(ped.m_58899_()); ped.sync(); }
        // The result copy takes the plan's yield as its count.
        pending = plan.recipe().result().m_255036_(plan.yield());
        remaining = total = plan.recipe().duration();
        activeRisk = plan.risk(); activeRecipe = plan.recipe().id();
        targetFingerprint = plan.target().fingerprint();
        // Instability chance is risk/(risk+10) capped at 0.8; risk 2.0 gives about 0.17, and any
        // risk of 40 or more hits the cap.
        unstable = m_58904_().f_46441_.m_188500_() < Math.min(.80, activeRisk / (activeRisk + 10));
        // An unstable run loses one item but never drops below the recipe minimum.
        if (unstable) pending.m_41764_(Math.max(plan.recipe().minimum(), pending.m_41613_() - 1));
        diagnostic = "";
        sync();
        return true;
    }

    public void tick() {
        if (m_58904_() instanceof ServerLevel server && running() && RevivalFeatures.Group.ALIGNMENT.enabled()) {
            BlockPos pos = m_58899_();
            // An unloaded required position pauses the countdown without refunding.
            if (required.stream().anyMatch(p -> !server.m_46805_(p))) return;
            if (required.stream().anyMatch(p -> !(server.m_7702_(p) instanceof ArcanePedestalBlockEntity))) {
                refund(); return;
            }
            if (remaining % 10 == 0) server.m_8767_(unstable ? ParticleTypes.f_123771_ : ParticleTypes.f_123809_,
                    pos.m_123341_() + .5, pos.m_123342_() + 1.2, pos.m_123343_() + .5, 6, .3, .2, .3, .02);
            // Fires once at the midpoint, e.g. remaining 50 of 100, damaging living entities
            // within three blocks by 1 + risk capped at 6.
            if (unstable && remaining == total / 2) {
                for (var e : server.m_45976_(LivingEntity.class, new AABB(pos).m_82400_(3)))
                    e.m_6469_(server.m_269111_().m_269425_(), (float) Math.min(6, 1 + activeRisk));
                server.m_5594_(null, pos, SoundEvents.f_11914_, SoundSource.BLOCKS, .4F, 1F);
            }
            // Decrementing here means the final tick clears escrow and required before the result
            // is placed.
            if (--remaining == 0) {
                var result = pending; pending = ItemStack.f_41583_; escrow.clear(); required.clear();
                setFromInfusion(result);
                server.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, .6F, 1.1F);
            }
            m_6596_();
            // Clients are synced only every tenth tick, plus at start, completion and refund.
            if (remaining % 10 == 0) sync();
        }
    }

    /**
     * Does nothing client-side; on the server it drops every escrowed stack above the core and
     * discards the pending result, ending the run.
     */
    public void refund() {
        if (m_58904_() == null || m_58904_().f_46443_) return;
        var stored = List.copyOf(escrow); escrow.clear(); pending = ItemStack.f_41583_; required.clear(); remaining = 0;
        m_6596_();
        for (var stack : stored) Containers.m_18992_(m_58904_(), m_58899_().m_123341_() + .5,
                m_58899_().m_123342_() + 1, m_58899_().m_123343_() + .5, stack);
        sync();
    }

    public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
        // Client side reports success without acting; the server always consumes the use and
        // messages the player when start refuses.
        if (m_58904_().f_46443_) return InteractionResult.SUCCESS;
        boolean ok = context.m_43723_() instanceof ServerPlayer player && start(player, wand);
        if (!ok && context.m_43723_() != null)
            context.m_43723_().m_5661_(Component.m_237115_("dorvovo.alignment.rejected"), true);
        return InteractionResult.CONSUME;
    }

    public Optional<ItemStack> onWandUse(Level level, ItemStack wand, Player player) { return Optional.empty(); }
    public void onWandUseTick(ItemStack wand, Player player, int count) {}
    public void onWandRelease(ItemStack wand, Level level, Player player, int count) {}

    @Override public Component m_5446_() { return Component.m_237115_("dorvovo.alignment.title"); }
    @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) { return new AlignmentMenu(id, inv, this); }

    /**
     * Shared by saving and the update tag so clients can show countdown, recipe and risk.
     */
    public CompoundTag progress() {
        CompoundTag nbt = new CompoundTag(); nbt.m_128405_("remaining", remaining); nbt.m_128405_("total", total);
        nbt.m_128359_("active", activeRecipe); nbt.m_128347_("risk", activeRisk); return nbt;
    }

    @Override protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt); nbt.m_128391_(progress()); nbt.m_128359_("fingerprint", targetFingerprint);
        nbt.m_128379_("unstable", unstable); nbt.m_128365_("pending", pending.m_41739_(new CompoundTag()));
        ListTag items = new ListTag(); for (var stack : escrow) items.add(stack.m_41739_(new CompoundTag()));
        nbt.m_128365_("escrow", items); ListTag positions = new ListTag();
        for (var pos : required) positions.add(LongTag.m_128882_(pos.m_121878_()));
        nbt.m_128365_("required", positions);
    }

    @Override public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt); remaining = nbt.m_128451_("remaining"); total = nbt.m_128451_("total");
        activeRecipe = nbt.m_128461_("active"); activeRisk = nbt.m_128459_("risk");
        targetFingerprint = nbt.m_128461_("fingerprint"); unstable = nbt.m_128471_("unstable");
        pending = ItemStack.m_41712_(nbt.m_128469_("pending")); escrow.clear();
        // Stacks are read back in saved order, keeping the core item first in escrow.
        ListTag items = nbt.m_128437_("escrow", Tag.TAG_COMPOUND); for (int i = 0; i < items.size(); i++) escrow.add(ItemStack.m_41712_(items.m_128728_(i)));
        required.clear(); ListTag positions = nbt.m_128437_("required", Tag.TAG_LONG);
        // Positions are stored as packed longs and unpacked back into block positions.
        for (Tag tag : positions) required.add(BlockPos.m_122022_(((LongTag) tag).m_7046_()));
    }

    /**
     * Clients receive only slot 0 and the progress fields; escrow, pending and required positions
     * stay server-side.
     */
    @Override public CompoundTag m_5995_() {
        CompoundTag nbt = new CompoundTag();
        var stacks = NonNullList.m_122780_(1, ItemStack.f_41583_);
        stacks.set(0, m_8020_(0)); ContainerHelper.m_18973_(nbt, stacks);
        nbt.m_128391_(progress()); return nbt;
    }
}
