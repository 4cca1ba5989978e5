/*
 * Keeps arcane gear worn by maids in effect on the server by copying the attribute modifiers of
 * items in their bauble slots onto the maid, and by running a runic shield for each maid. Every
 * tenth tick the tick handler rebuilds the equipment summary, then recharges the shield from vis
 * in the held wand. The hurt handler spends that shield and triggers the healing and kinetic
 * upgrades. The other handlers stop a casting maid, and the mobs it summons, from harming itself
 * or entities it cannot attack. Per-maid state sits in a weak-keyed map shared by these handlers.
 */
package dorvovo.compat.maid;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;
import com.google.common.collect.MapMaker;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.content.CastingWandItem;
import tc4revival.content.RunicShieldState;
import tc4revival.content.RunicUpgradeGear;
import tc4revival.content.TCAttributes;
import tc4revival.network.RunicHitPacket;
import tc4revival.network.TCNetwork;

import thaumcraft.api.wands.WandActors;

import dorvovo.RevivalFeatures;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

public final class MaidEquipmentEvents {
    private static final String SUMMONER = "dorvovo:maid_summoner";

    /**
     * Per-maid data: the shield, the ids of the bauble modifiers now applied, and the game tick
     * before which the shield may not recharge.
     */
    private static final class State {
        final RunicShieldState shield = new RunicShieldState();
        final Map<Attribute, List<UUID>> modifiers = new HashMap<>();
        long rechargeAfter;
    }

    /**
     * Weak keys let a maid's entry be dropped once the maid itself is no longer referenced, so
     * unloaded maids leave no state behind.
     */
    private static final Map<EntityMaid, State> STATES = new MapMaker().weakKeys().makeMap();

    /**
     * Creates the state on first use, so callers never see null.
     */
    private static State state(EntityMaid maid) {
        return STATES.computeIfAbsent(maid, key -> new State());
    }

    /**
     * Recomputes what the maid wears, then hands the shield its capacity and a count of each runic
     * upgrade type.
     */
    private static void equipment(EntityMaid maid, State state) {
        // Drop the bauble modifiers applied on the previous pass before reapplying them.
        state.modifiers.forEach((attribute, ids) -> {
            AttributeInstance instance = maid.m_21051_(attribute);
            if (instance != null) ids.forEach(instance::m_22120_);
        });
        state.modifiers.clear();
        if (!RevivalFeatures.Group.MAID.enabled()) {
            // With the maid feature off, the shield gets zero capacity and no upgrades, after the
            // old modifiers have already been removed.
            state.shield.equipment(new RunicShieldState.Equipment(0, 0, 0, 0, 0));
            return;
        }
        BaubleItemHandler baubles = maid.getMaidBauble();
        int[] upgrades = new int[4];
        ArrayList<ItemStack> worn = new ArrayList<>();
        maid.m_6168_().forEach(worn::add);
        for (int slot = 0; slot < baubles.getSlots(); slot++) {
            ItemStack stack = baubles.getStackInSlot(slot);
            if (stack.m_41619_()) continue;
            worn.add(stack);
            // The first tag that matches, in the order ring, belt, necklace, picks the Curios slot
            // type; an untagged item is treated as a necklace.
            String name = "necklace";
            for (String candidate : List.of("ring", "belt", "necklace"))
                if (stack.m_204117_(ItemTags.create(new ResourceLocation("curios:" + candidate)))) {
                    name = candidate;
                    break;
                }
            // Stable per-slot id so the same modifiers are replaced rather than stacked.
            UUID uuid = UUID.nameUUIDFromBytes(("OmniverseMaidBauble:" + slot).getBytes(StandardCharsets.UTF_8));
            Multimap<Attribute, AttributeModifier> modifiers = CuriosApi.getAttributeModifiers(
                new SlotContext(name, maid, 0, false, true), uuid, stack);
            for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
                Attribute attribute = entry.getKey();
                AttributeInstance instance = maid.m_21051_(attribute);
                if (instance == null) continue;
                AttributeModifier original = entry.getValue();
                // Derives a separate id for each modifier of the slot, so one item can add several
                // modifiers without their ids clashing.
                UUID unique = UUID.nameUUIDFromBytes((uuid + ":" + original.m_22209_())
                    .getBytes(StandardCharsets.UTF_8));
                // Removing the id first means a modifier is never added while one with the same id
                // is still present.
                instance.m_22120_(unique);
                instance.m_22118_(new AttributeModifier(unique, "Maid arcane bauble", original.m_22218_(),
                    original.m_22217_()));
                // Records the id so the next pass can remove exactly this modifier.
                state.modifiers.computeIfAbsent(attribute, key -> new ArrayList<>()).add(unique);
            }
        }
        // Armor and bauble items are both counted, so an upgrade worn in either place adds to the
        // total.
        for (ItemStack stack : worn) {
            if (!(stack.m_41720_() instanceof RunicUpgradeGear gear)) continue;
            switch (gear.runicUpgrade(stack)) {
                case CHARGED -> upgrades[0]++;
                case KINETIC -> upgrades[1]++;
                case HEALING -> upgrades[2]++;
                case EMERGENCY -> upgrades[3]++;
                default -> {}
            }
        }
        // A negative shield attribute is clamped to a capacity of zero.
        state.shield.equipment(new RunicShieldState.Equipment((int) Math.max(0, maid.m_21133_(
            TCAttributes.RUNIC_SHIELD.get())), upgrades[0], upgrades[1], upgrades[2], upgrades[3]));
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof EntityMaid maid) || maid.m_9236_().f_46443_) return;
        State state = state(maid);
        // Equipment is rebuilt only on ticks divisible by 10, so a change of gear takes up to 10
        // ticks to apply.
        if (maid.f_19797_ % 10 == 0) equipment(maid, state);
        long tick = maid.m_9236_().m_46467_();
        // After the shield breaks, the hurt handler sets this gate, and recharging waits until
        // game time reaches it.
        if (tick < state.rechargeAfter) return;
        ItemStack wand = maid.m_21205_();
        // Game time is converted to milliseconds; recharging draws vis from the held wand.
        state.shield.recharge(tick * 50L, TCConfig.SERVER.shieldRechargeMilliseconds(), () ->
            wand.m_41720_() instanceof CastingWandItem item && item.consumeForPlayer(wand,
                MaidWandCombat.actor(maid), Map.of(TCAspects.catalog().require("aer"),
                    TCConfig.SERVER.shieldCostCentiVis(), TCAspects.catalog().require("terra"),
                    TCConfig.SERVER.shieldCostCentiVis()), false, true, true));
    }

    /**
     * Runs at high priority so the attack is cancelled before normal handlers see it. The caster
     * is the maid from the current cast, or else the maid behind the attacking entity.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void protect(LivingAttackEvent event) {
        Entity source = WandActors.resolve(event.getSource().m_7639_());
        EntityMaid caster = MaidWandCombat.casting();
        if (caster == null) caster = summoner(source);
        // The attack is cancelled when it would hit the caster itself or an entity the caster may
        // not attack.
        if (caster != null && (event.getEntity() == caster || !caster.m_6779_(event.getEntity())))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void projectile(EntityJoinLevelEvent event) {
        // A projectile whose resolved owner is a maid gets that maid as its direct owner, so
        // damage is traced back to the maid.
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof Projectile projectile) {
            Entity actor = WandActors.resolve(projectile.m_19749_());
            if (actor instanceof EntityMaid) projectile.m_5602_(actor);
        }
        // A mob that joins the world during a maid's cast is tagged with the maid's UUID and, if
        // the maid's brain holds that memory, takes its target.
        if (!event.getLevel().f_46443_ && MaidWandCombat.casting() != null
            && event.getEntity() instanceof Mob summoned) {
            EntityMaid maid = MaidWandCombat.casting();
            summoned.getPersistentData().m_128362_(SUMMONER, maid.m_20148_());
            maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).ifPresent(summoned::m_6710_);
        }
    }

    /**
     * Returns the entity itself if it is a maid, otherwise the maid whose UUID was stored on it,
     * found only if that maid is loaded in the same server level; else null.
     */
    private static EntityMaid summoner(Entity entity) {
        if (entity instanceof EntityMaid maid) return maid;
        if (entity != null && entity.m_9236_() instanceof ServerLevel level
            && entity.getPersistentData().m_128403_(SUMMONER)
            && level.m_8791_(entity.getPersistentData().m_128342_(SUMMONER)) instanceof EntityMaid maid)
            return maid;
        return null;
    }

    @SubscribeEvent
    public static void targeting(LivingChangeTargetEvent event) {
        EntityMaid maid = summoner(event.getEntity());
        LivingEntity target = event.getNewTarget();
        // A summoned mob may not target its maid or anything the maid cannot attack; its new
        // target is cleared instead.
        if (maid != null && target != null && (target == maid || !maid.m_6779_(target)))
            event.setNewTarget(null);
    }

    @SubscribeEvent
    public static void effect(MobEffectEvent.Applicable event) {
        EntityMaid maid = MaidWandCombat.casting();
        // During a cast, only harmful effects are refused, and only on the caster or on entities
        // it cannot attack; good effects still apply.
        if (maid != null && event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL
            && (event.getEntity() == maid || !maid.m_6779_(event.getEntity())))
            event.setResult(Event.Result.DENY);
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof EntityMaid maid) || maid.m_9236_().f_46443_) return;
        DamageSource source = event.getSource();
        // Hits of these four damage types pass through the shield untouched.
        if (source.m_276093_(DamageTypes.f_268722_) || source.m_276093_(DamageTypes.f_268493_)
            || source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.f_268441_)) return;
        State state = state(maid);
        // The shield takes the damage at the current time in milliseconds and reports whether it
        // absorbed any, what is left over, and which upgrades fired.
        RunicShieldState.Hit hit = state.shield.hurt(event.getAmount(), maid.m_9236_().m_46467_() * 50L);
        if (!hit.shielded()) return;
        event.setAmount(hit.remainder());
        // For example, a break at game time 1000 with a 60-tick wait holds off recharge until tick
        // 1060.
        if (hit.broken()) state.rechargeAfter = maid.m_9236_().m_46467_() + TCConfig.SERVER.shieldWaitTicks();
        // -1 stands for a hit with no attacking entity.
        int attacker = source.m_7639_() == null ? -1 : source.m_7639_().m_19879_();
        TCNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> maid),
            new RunicHitPacket(maid.m_19879_(), attacker));
        // The healing count is the effect's amplifier, and the effect lasts 240 ticks, 12 seconds.
        if (hit.healing() > 0) maid.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 240, hit.healing()));
        // The blast centres on the maid's mid-height; power is 1.5 plus 0.5 per kinetic level, so
        // level 2 gives 2.5, and interaction NONE leaves blocks intact.
        if (hit.kinetic() > 0) maid.m_9236_().m_254849_(maid, maid.m_20185_(),
            maid.m_20186_() + maid.m_20206_() / 2.0F, maid.m_20189_(), 1.5F + hit.kinetic() * 0.5F,
            Level.ExplosionInteraction.NONE);
    }
}
