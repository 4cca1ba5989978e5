/*
 * Drives a maid's wand combat by casting through a per-maid fake player. tick checks the target
 * and the held wand, gets the fake player from actor, and lets select swap in the best usable
 * offensive focus for the current distance. It then either walks the maid closer or casts: a melee
 * swing for the mace focus, continued channelling while the fake player is still using the wand,
 * or otherwise a single cast gated by a cooldown. Sessions map each maid to her fake player and a
 * count of channelled ticks, which stop uses to release the wand. CASTING names the maid only
 * while a cast or release is running.
 */
package dorvovo.compat.maid;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.MapMaker;
import com.mojang.authlib.GameProfile;

import ic2.api.item.ElectricItem;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusPotency;
import tc4revival.content.FocusPouchItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandCooldowns;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.wands.WandActors;
import thaumcraft.api.wands.WandAutomation;

import dorvovo.RevivalFeatures;

public final class MaidWandCombat {
    /**
     * Keys are held weakly, so once a maid is no longer referenced elsewhere her session and fake
     * player can be dropped; MapMaker's weak keys compare by identity.
     */
    private static final Map<EntityMaid, Session> SESSIONS = new MapMaker().weakKeys().makeMap();
    // The maid whose fake player is currently casting on this thread.
    private static final ThreadLocal<EntityMaid> CASTING = new ThreadLocal<>();

    private MaidWandCombat() {
    }

    /**
     * Returns null outside a cast, since tick and stop set the value only around a cast or release
     * and then clear or restore it.
     */
    public static EntityMaid casting() {
        return MaidWandCombat.CASTING.get();
    }

    // Returns the maid's fake player, mirroring her equipment and thaumcraft attributes.
    static FakePlayer actor(EntityMaid maid) {
        var session = MaidWandCombat.SESSIONS.get(maid);
        // A session is rebuilt when none exists or when the stored fake player's level differs
        // from the maid's, because the Caster is created for one ServerLevel.
        if (session == null || session.player().m_9236_() != maid.m_9236_()) {
            // The UUID is name-based on the maid's id, so a rebuilt session for the same maid gets
            // the same profile id.
            var id = UUID.nameUUIDFromBytes(("OmniverseMaid:" + maid.m_20148_()).getBytes(StandardCharsets.UTF_8));
            session = new Session(new Caster((ServerLevel) maid.m_9236_(), new GameProfile(id, "ThaumicMaid")));
            MaidWandCombat.SESSIONS.put(maid, session);
        }
        var player = session.player();

        // The binding and sync run on every call, so the fake player matches the maid's current
        // equipment even when the session is reused.
        WandActors.bind(player, maid);
        player.f_19797_ = maid.f_19797_;
        ((Caster) player).advanceMeleeClock();
        for (var slot : EquipmentSlot.values()) player.m_8061_(slot, maid.m_6844_(slot));

        // Only attributes in the thaumcraft namespace are copied, and an attribute missing on
        // either entity is skipped.
        for (var attribute : ForgeRegistries.ATTRIBUTES) {
            var id = ForgeRegistries.ATTRIBUTES.getKey(attribute);
            if (id == null || !id.m_135827_().equals("thaumcraft")) continue;
            var target = player.m_21051_(attribute);
            var original = maid.m_21051_(attribute);
            if (target != null && original != null) {
                target.m_22132_();
                target.m_22100_(original.m_22135_());
            }
        }
        return player;
    }

    /**
     * Registry id string, used to pick out specific foci in range, usable, score and tick.
     */
    private static String id(ItemStack stack) {
        return ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
    }

    // Distance within which the focus is cast.
    private static double range(ItemStack focus) {
        // The fire focus reaches 20 with a fireball upgrade level above 0 and 10 without it; an id
        // not listed here gets 20.
        return switch (id(focus)) {
            case "thaumicbases:focus_experience" -> 1.2;
            case "taintedmagic:focus_mage_mace" -> 3;
            case "taintedmagic:focus_shockwave" -> 6;
            case "thaumichorizons:focus_disintegration", "thaumichorizons:focus_liquefaction" -> 9;
            case "thaumcraft:focus_fire" -> ((WandFocusItem) focus.m_41720_()).upgradeLevel(focus, FocusUpgrade.FIREBALL.id) > 0 ? 20 : 10;
            default -> 20;
        };
    }

    /**
     * The experience focus counts as offensive only with the decomposing upgrade; any other focus
     * must be a WandFocusItem carrying the dorvovo:maid_attack_foci tag.
     */
    private static boolean offensive(ItemStack focus) {
        if (id(focus).equals("thaumicbases:focus_experience"))
            return focus.m_41720_() instanceof WandFocusItem item && item.upgradeLevel(focus, FocusUpgrade.require("thaumicbases:decomposing").id) > 0;
        return focus.m_41720_() instanceof WandFocusItem && focus.m_204117_(ItemTags.create(new ResourceLocation("dorvovo:maid_attack_foci")));
    }

    private static boolean usable(ItemStack wand, ItemStack focus, FakePlayer player, LivingEntity target) {
        if (!offensive(focus)) return false;
        // Disintegration and liquefaction are offered only against Mob targets.
        if ((id(focus).equals("thaumichorizons:focus_disintegration") || id(focus).equals("thaumichorizons:focus_liquefaction")) && !(target instanceof Mob)) return false;
        if ((id(focus).equals("thaumcraft:focus_fire") || id(focus).equals("thaumichorizons:focus_liquefaction")) && target.m_5825_()) return false;
        if (id(focus).equals("emt:energy_ball_focus") && !EnergyReserve.available(player)) return false;
        // The experience focus is refused against players, the dragon, the wither and entity types
        // tagged forge:bosses or thaumicbases:decomposition_blacklist.
        if (id(focus).equals("thaumicbases:focus_experience") && (target instanceof Player || target instanceof EnderDragon || target instanceof WitherBoss || target.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("forge:bosses"))) || target.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("thaumicbases:decomposition_blacklist"))))) return false;

        // The cost check runs on a copy of the wand with the candidate attached, so testing a
        // focus never alters the held wand; a focus with no costs falls back to
        // WandAutomation.allowed.
        var candidate = wand.m_41777_();
        WandFocusItem.attach(candidate, focus);
        var costs = ((WandFocusItem) focus.m_41720_()).costs(focus);
        return costs.isEmpty() ? WandAutomation.allowed(candidate, player) : ((CastingWandItem) wand.m_41720_()).consumeForPlayer(candidate, player, costs, false, false, false);
    }

    private static final class EnergyReserve {
        /**
         * Needs ic2 loaded and a chest item; a simulated discharge of 5120 at tier 4 must return
         * the full amount.
         */
        static boolean available(FakePlayer p) {
            if (!ModList.get().isLoaded("ic2")) return false;
            var chest = p.m_6844_(EquipmentSlot.CHEST);
            return !chest.m_41619_() && ElectricItem.manager.discharge(chest, 5120, 4, true, false, true) >= 5120;
        }
    }

    // Swaps the best usable focus from the inventory or a pouch onto the wand.
    private static boolean select(EntityMaid maid, ItemStack wand, FakePlayer player, LivingEntity target) {
        var current = WandFocusItem.attached(wand);
        double distance = maid.m_20270_(target);
        // The attached focus gets a 0.25 bonus, and in-range scores are whole numbers, so a swap
        // happens only for a strictly higher score. Example: a shockwave focus at distance 4
        // starts at 2.25, and a mace (reach 3) scores -11 there, so no swap. An unusable current
        // focus starts at negative infinity, so any usable candidate wins.
        var best = usable(wand, current, player, target) ? score(current, distance) + 0.25 : Double.NEGATIVE_INFINITY;
        int chosenSlot = -1, chosenPouch = -1;
        var chosen = ItemStack.f_41583_;
        var inventory = maid.getAvailableInv(false);
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            var stack = inventory.getStackInSlot(slot);
            // Only single-item stacks qualify, and ties keep the earlier find: a slot is tested
            // before the pouch it holds.
            if (stack.m_41613_() == 1 && usable(wand, stack, player, target) && score(stack, distance) > best) {
                best = score(stack, distance);
                chosen = stack;
                chosenSlot = slot;
                chosenPouch = -1;
            }
            if (stack.m_41720_() instanceof FocusPouchItem) {
                var contents = FocusPouchItem.contents(stack);
                for (int index = 0; index < contents.size(); index++) {
                    var candidate = contents.get(index);
                    if (candidate.m_41613_() == 1 && usable(wand, candidate, player, target) && score(candidate, distance) > best) {
                        best = score(candidate, distance);
                        chosen = candidate;
                        chosenSlot = slot;
                        chosenPouch = index;
                    }
                }
            }
        }
        // With no candidate chosen, the result is true only if the current focus was usable.
        if (chosenSlot < 0) return best > Double.NEGATIVE_INFINITY;
        // A channelled cast is released before the focus changes, and the attached focus is read
        // again afterwards.
        stop(maid);
        current = WandFocusItem.attached(wand);
        var replacement = chosen.m_41777_();
        // The old focus takes the chosen one's place, either directly in the slot or at the same
        // index inside a copy of the pouch, which is saved and put back into the slot.
        if (chosenPouch < 0) inventory.setStackInSlot(chosenSlot, current.m_41777_());
        else {
            var pouch = inventory.getStackInSlot(chosenSlot).m_41777_();
            var contents = FocusPouchItem.contents(pouch);
            contents.set(chosenPouch, current.m_41777_());
            FocusPouchItem.save(pouch, contents);
            inventory.setStackInSlot(chosenSlot, pouch);
        }
        // The replacement was copied before the slot was overwritten, so the write cannot affect
        // what gets attached.
        WandFocusItem.attach(wand, replacement);
        return true;
    }

    /**
     * Out of reach scores below -10 and falls further with distance: a shockwave (reach 6) at
     * distance 8 gives -12. In reach, the mace scores 3, shockwave 2 and every other focus 1.
     */
    private static double score(ItemStack focus, double distance) {
        var reach = range(focus);
        if (distance > reach) return -10 - (distance - reach);
        if (id(focus).equals("taintedmagic:focus_mage_mace")) return 3;
        if (id(focus).equals("taintedmagic:focus_shockwave")) return 2;
        return 1;
    }

    public static void tick(EntityMaid maid, LivingEntity target) {
        // Each early exit calls stop first, so a wand being channelled is never left in use.
        if (!RevivalFeatures.Group.MAID.enabled() || !(maid.m_9236_() instanceof ServerLevel level) || !target.m_6084_() || !maid.m_6779_(target)) {
            stop(maid);
            return;
        }
        var wand = maid.m_21205_();
        // Sceptres are excluded even though they are CastingWandItems.
        if (!(wand.m_41720_() instanceof CastingWandItem casting) || casting.isSceptre(wand)) {
            stop(maid);
            return;
        }
        var fake = actor(maid);
        if (!select(maid, wand, fake, target)) {
            stop(maid);
            return;
        }
        // Read after select, which may have attached a different focus.
        var focus = WandFocusItem.attached(wand);
        var reach = range(focus);
        maid.m_21563_().m_24960_(target, 90, 90);
        // Out of sight or reach, the maid is sent to walk toward the target at speed 0.6, stopping
        // within max(1, reach - 2): 18 for reach 20, and 1 for the experience focus's 1.2.
        if (!maid.m_142582_(target) || maid.m_20280_(target) > reach * reach) {
            stop(maid);
            maid.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(new EntityTracker(target, false), 0.6F, (int) Math.max(1, reach - 2)));
            return;
        }
        // In reach, the walk target is erased so she stops approaching while casting.
        maid.m_6274_().m_21936_(MemoryModuleType.f_26370_);
        var aim = id(focus).equals("emt:energy_ball_focus") ? target.m_20182_().m_82520_(0, -0.25, 0) : target.m_146892_();
        var look = aim.m_82546_(maid.m_146892_());
        // Converts the look vector to yaw and pitch in degrees, with yaw shifted by 90.
        var yaw = (float) (Mth.m_14136_(look.f_82481_, look.f_82479_) * 180 / Math.PI) - 90;
        var pitch = (float) (-Mth.m_14136_(look.f_82480_, look.m_165924_()) * 180 / Math.PI);
        // Puts the fake player on the maid's position facing the aim, then places the wand in its
        // main hand for the cast.
        fake.m_7678_(maid.m_20185_(), maid.m_20188_() - fake.m_20192_(), maid.m_20189_(), yaw, pitch);
        fake.m_5616_(yaw);
        fake.m_21008_(InteractionHand.MAIN_HAND, wand);
        // Set just before the cast and removed in finally, so casting() names this maid only
        // during the block.
        MaidWandCombat.CASTING.set(maid);
        try (var scope = WandAutomation.open(wand, fake)) {
            // For the mace, both attributes are rebuilt from bases 1 and 4 plus the wand's
            // main-hand modifiers. The swing needs m_36403_(0) to reach 1, which depends on the
            // counter that advanceMeleeClock advances, and a 500 ms cooldown to begin.
            if (id(focus).equals("taintedmagic:focus_mage_mace")) {
                for (var attribute : List.of(Attributes.f_22281_, Attributes.f_22283_)) {
                    var value = fake.m_21051_(attribute);
                    value.m_22132_();
                    value.m_22100_(attribute == Attributes.f_22281_ ? 1 : 4);
                    for (var modifier : wand.m_41638_(EquipmentSlot.MAINHAND).get(attribute)) value.m_22118_(modifier);
                }
                // This overwrites the base of 1 set in the loop with 1 plus the focus potency
                // bonus.
                fake.m_21051_(Attributes.f_22281_).m_22100_(1.0F + FocusPotency.bonus(fake));
                if (fake.m_36403_(0) >= 1 && WandCooldowns.begin(fake, 500)) {
                    fake.m_5706_(target);
                    maid.m_6674_(InteractionHand.MAIN_HAND);
                }
            } else if (fake.m_6117_()) {
                // While channelling, useTicks counts this session's ticks. Example: a wand value
                // of 100 on the 40th tick leaves 60; at 0, stop releases the wand.
                var state = MaidWandCombat.SESSIONS.get(maid);
                var remaining = Math.max(0, wand.m_41779_() - ++state.useTicks);
                casting.m_5929_(level, fake, wand, remaining);
                if (remaining == 0) stop(maid);
            } else if (WandCooldowns.begin(fake, Math.max(id(focus).equals("emt:energy_ball_focus") ? 2000 : 50, casting.focusCooldownMillis(wand, focus, ((WandFocusItem) focus.m_41720_()).cooldownMillis(focus))))) {
                var hit = BlockHitResult.m_82426_(target.m_146892_(), Direction.UP, target.m_20183_());
                ((WandFocusItem) focus.m_41720_()).cast(wand, level, fake, InteractionHand.MAIN_HAND, hit);
                MaidWandCombat.SESSIONS.get(maid).useTicks = 0;
            }
        } finally {
            MaidWandCombat.CASTING.remove();
        }
    }

    // Releases a wand that the fake player is still channelling.
    public static void stop(EntityMaid maid) {
        var state = MaidWandCombat.SESSIONS.get(maid);
        if (state == null) return;

        var fake = state.player();
        // Does nothing unless a session exists and its fake player is still using an item.
        if (!fake.m_6117_()) return;

        // The previous value is restored afterwards, so a stop called from inside tick's cast
        // leaves CASTING set until tick's own finally clears it.
        var previous = MaidWandCombat.CASTING.get();
        MaidWandCombat.CASTING.set(maid);
        try (var scope = WandAutomation.open(fake.m_21211_(), fake)) {
            var wand = fake.m_21211_();
            // Releases with the same remaining-ticks count that tick computes.
            wand.m_41674_(fake.m_9236_(), fake, Math.max(0, wand.m_41779_() - state.useTicks));
        } finally {
            // Runs in finally, so the use ends even if the release throws.
            fake.m_5810_();
            if (previous == null) MaidWandCombat.CASTING.remove();
            else MaidWandCombat.CASTING.set(previous);
        }
    }

    /**
     * One per maid, with useTicks counting channelled ticks since the last single cast.
     */
    private static final class Session {
        private final FakePlayer player;
        private int useTicks;

        Session(FakePlayer player) {
            this.player = player;
        }

        FakePlayer player() {
            return this.player;
        }
    }

    private static final class Caster extends FakePlayer {
        /**
         * Game time at the last advance, starting at the level's time when the Caster is created.
         */
        private long lastMeleeTick;

        Caster(ServerLevel level, GameProfile profile) {
            super(level, profile);
            this.lastMeleeTick = level.m_46467_();
        }

        // Fake players are not ticked, so the attack strength ticker is advanced by elapsed game time.
        void advanceMeleeClock() {
            var now = this.m_9236_().m_46467_();
            // Adds the game ticks elapsed since the last call, never negative and capped at 10000.
            // Example: a counter of 5 with 20 ticks elapsed becomes 25.
            this.f_20922_ = (int) Math.min(10_000L, this.f_20922_ + Math.max(0L, now - this.lastMeleeTick));
            this.lastMeleeTick = now;
        }
    }
}
