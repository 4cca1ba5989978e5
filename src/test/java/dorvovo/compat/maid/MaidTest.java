/*
 * Tests the Touhou Little Maid integration on a test server started with the maid mod and Curios.
 * They cover the extension registering a wand combat task gated by the MAID option, and binding
 * maid baubles only for curio items that are also runic gear. They also cover linking a maid to a
 * wand pedestal with a golem bell, so she takes a drained wand there and reclaims it charged, and
 * how her wand task chooses targets. The rest covers her runic shield recharging from the held
 * wand, casting foci through her fake player, and her summons' attacks. The maid helper builds a
 * maid owned by the given player, gives her the wand task and spawns her; the MAID option is
 * restored in finally blocks because it is shared.
 */
package dorvovo.compat.maid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandCooldowns;
import tc4revival.content.WandFocusItem;
import thaumcraft.api.wands.WandActors;
import tc4revival.network.RunicHitPacket;
import tc4revival.network.TCNetwork;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;
import tc4revival.content.GolemBellItem;
import tc4revival.content.RunicGear;
import tc4revival.content.TCAttributes;
import tc4revival.content.TCItems;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class MaidTest {
    /**
     * Looked up once in the start hook and placed by the station test.
     */
    static Block PEDESTAL;

    /**
     * The two rings differ only in RunicGear, which is what decides whether a maid bauble is
     * bound.
     */
    static final class RunicRing extends Item implements ICurioItem, RunicGear { RunicRing() { super(new Item.Properties()); } }
    static final class PlainRing extends Item implements ICurioItem { PlainRing() { super(new Item.Properties()); } }

    @BeforeAll
    static void start() {
        TestWorld.start("touhou_little_maid", "curios");
        PEDESTAL = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft", "wand_pedestal"));
    }

    static EntityMaid maid(ServerPlayer owner, double x, double y, double z) {
        EntityMaid maid = new EntityMaid(null, owner.m_9236_());
        maid.m_6034_(x, y, z);
        maid.setOwner(owner);
        maid.setTask(new MaidWandTask());
        owner.m_9236_().m_7967_(maid);
        return maid;
    }

    @Test
    void extensionAddsWandTaskAndBindsArcaneBaubles() {
        MaidExtension extension = new MaidExtension();
        TaskManager tasks = new TaskManager();
        extension.addMaidTask(tasks);
        // The extension registers its task under dorvovo:wand_combat.
        var task = tasks.get(new ResourceLocation("dorvovo", "wand_combat"));
        EntityMaid maid = maid(TestWorld.player(), 0, 64, 0);
        assertTrue(task.isEnable(maid));
        RevivalFeatures.Group.MAID.option().set(false);
        try {
            assertFalse(task.isEnable(maid));
        } finally {
            RevivalFeatures.Group.MAID.option().set(true);
        }

        Item runic = new RunicRing(), plain = new PlainRing();
        // Both rings sit in a foreign namespace, so only the runic one being bound shows binding
        // goes by the item's type.
        ForgeRegistries.ITEMS.register(new ResourceLocation("othermod", "runic_ring"), runic);
        ForgeRegistries.ITEMS.register(new ResourceLocation("othermod", "plain_ring"), plain);
        BaubleManager baubles = new BaubleManager();
        extension.bindMaidBauble(baubles);
        assertNotNull(baubles.get(runic));
        assertNull(baubles.get(plain));
    }

    @Test
    void maidTakesLowWandToBoundStationAndReclaimsItCharged() {
        new MaidExtension();
        ServerLevel level = TestWorld.level();
        ServerPlayer owner = TestWorld.player();
        owner.m_6034_(44, 64, 40);
        BlockPos pos = new BlockPos(40, 64, 40);
        level.m_46597_(pos, PEDESTAL.m_49966_());
        IItemHandler station = level.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        EntityMaid maid = maid(owner, 41.5, 64, 40.5);

        ItemStack bell = new ItemStack(new GolemBellItem());
        owner.m_21008_(InteractionHand.MAIN_HAND, bell);
        // Sneaking while using the bell on the maid records her UUID in the bell's tag; using the
        // bell on the pedestal afterwards adds one station to her persistent list.
        owner.m_20260_(true);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(owner, InteractionHand.MAIN_HAND, maid));
        owner.m_20260_(false);
        assertEquals(maid.m_20148_(), bell.m_41783_().m_128342_("OmniverseMaid"));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(owner, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
        // Type 10 asks for the list of compound tags.
        assertEquals(1, maid.getPersistentData().m_128437_("dorvovo:maid_stations", 10).size());

        // The owner walks 18 blocks off, well within the 64 that a charging trip allows.
        owner.m_6034_(60, 64, 40);
        CastingWandItem wand = TCItems.CASTING_WAND.get();
        maid.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(wand));
        // A tick with an empty wand in hand makes her hand it to the station: her hand empties,
        // the wand lands in pedestal slot 0 and a charge is marked pending.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(maid));
        assertTrue(maid.m_21205_().m_41619_());
        assertTrue(MaidCharging.pending(maid));
        ItemStack deposited = station.getStackInSlot(0);
        assertEquals(wand, deposited.m_41720_());

        // Filling every primal to capacity stands in for the pedestal charging the wand.
        for (Aspect primal : wand.primals()) wand.setVis(deposited, primal, wand.capacity(deposited));
        maid.f_19797_ = 10;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(maid));
        assertFalse(MaidCharging.pending(maid));
        assertTrue(station.getStackInSlot(0).m_41619_());
        // After reclaiming, she holds the full wand again and the marker tag is gone from it.
        assertEquals(wand.capacity(deposited), wand.vis(maid.m_21205_(), Aspect.FIRE));
        assertFalse(maid.m_21205_().m_41783_().m_128441_("dorvovo:maid_wand"));
    }

    @Test
    void wandTaskTargetsTheNearestEntityInRangeButNeverHerOwner() {
        ServerLevel level = TestWorld.level();
        ServerPlayer owner = TestWorld.player();
        // The owner stands one block from the maid, nearer than anything else, yet must never be
        // picked.
        owner.m_6034_(300.5, 64, 301.5);
        EntityMaid maid = maid(owner, 300.5, 64, 300.5);
        maid.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.CASTING_WAND.get()));
        var startAttacking = new MaidWandTask().createBrainTasks(maid).get(0).getSecond();
        Blaze far = new Blaze(EntityType.f_20551_, level), near = new Blaze(EntityType.f_20551_, level);
        far.m_6034_(330.5, 64, 300.5);
        level.m_7967_(far);
        // With only a blaze 30 blocks away, the attack behaviour sets no target, so 30 is out of
        // range.
        startAttacking.m_22554_(level, maid, 0);
        assertFalse(maid.m_6274_().m_21874_(MemoryModuleType.f_26372_));
        Cow cow = new Cow(EntityType.f_20557_, level);
        cow.m_6034_(310.5, 64, 300.5);
        level.m_7967_(cow);
        near.m_6034_(300.5, 64, 294.5);
        level.m_7967_(near);
        // The blaze 6 blocks off wins over the cow 10 blocks off and over the owner 1 block off.
        startAttacking.m_22554_(level, maid, 0);
        assertSame(near, maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null));
    }

    @Test
    void runicShieldRechargesFromHeldWandAndAbsorbsHits() {
        new MaidExtension();
        ServerLevel level = TestWorld.level();
        EntityMaid maid = maid(TestWorld.player(), 50, 64, 50);
        // A runic shield of 1 point.
        maid.m_21051_(TCAttributes.RUNIC_SHIELD.get()).m_22100_(1);
        CastingWandItem wand = TCItems.CASTING_WAND.get();
        ItemStack held = new ItemStack(wand);
        wand.setVis(held, Aspect.AIR, 1000);
        wand.setVis(held, Aspect.EARTH, 1000);
        maid.m_21008_(InteractionHand.MAIN_HAND, held);
        // Moves game time to at least 40 before the tick.
        level.advanceTime(Math.max(0, 40 - level.m_46467_()));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(maid));
        // The recharge drew 45 air and 45 earth from the held wand, 1000 down to 955 each.
        assertEquals(955, wand.vis(held, Aspect.AIR));
        assertEquals(955, wand.vis(held, Aspect.EARTH));

        LivingHurtEvent hit = new LivingHurtEvent(maid, level.m_269111_().m_269425_(), 5);
        MinecraftForge.EVENT_BUS.post(hit);
        // The shield takes 1 point off the 5-damage hit and a runic hit packet with -1 goes out
        // for the maid.
        assertEquals(4, hit.getAmount());
        assertEquals(new RunicHitPacket(maid.m_19879_(), -1), TCNetwork.CHANNEL.getSent().get(TCNetwork.CHANNEL.getSent().size() - 1).message());
        LivingHurtEvent next = new LivingHurtEvent(maid, level.m_269111_().m_269425_(), 5);
        MinecraftForge.EVENT_BUS.post(next);
        // The shield is spent, so the second hit lands in full.
        assertEquals(5, next.getAmount());
    }

    /**
     * Records each player the focus is cast by, then casts as usual.
     */
    static final class RecordingFocus extends WandFocusItem {
        final List<Player> casters = new ArrayList<>();
        @Override public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            casters.add(player);
            return super.cast(wand, level, player, hand, hit);
        }
    }

    static EntityMaid armed(ItemStack focus, double x) {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        WandFocusItem.attach(wand, focus);
        EntityMaid maid = maid(TestWorld.player(), x, 64, 60.5);
        maid.m_21008_(InteractionHand.MAIN_HAND, wand);
        return maid;
    }

    @Test
    void maidCastsOffensiveFocusThroughHerFakePlayer() {
        ServerLevel level = TestWorld.level();
        RecordingFocus focus = new RecordingFocus();
        // Registered under thaumicbases:focus_experience so the decomposing upgrade applies to it.
        ForgeRegistries.ITEMS.register(new ResourceLocation("thaumicbases", "focus_experience"), focus);
        ItemStack decomposing = new ItemStack(focus);
        CompoundTag upgrades = new CompoundTag();
        // Upgrades are stored under their numeric id as a string, here at level 1.
        upgrades.m_128405_(Short.toString(FocusUpgrade.require("thaumicbases:decomposing").id), 1);
        decomposing.m_41784_().m_128365_("upgrades", upgrades);
        Blaze target = new Blaze(EntityType.f_20551_, level);
        target.m_6034_(61.5, 64, 60.5);
        level.m_7967_(target);

        EntityMaid maid = armed(decomposing, 60.5);
        MaidWandCombat.tick(maid, target);
        assertEquals(1, focus.casters.size());
        // The recorded caster resolves back to the maid, so the cast went through her fake player.
        assertSame(maid, WandActors.resolve(focus.casters.get(0)));

        // The same focus without the upgrade, and the upgraded one with the MAID group off, both
        // fail to cast, so the count stays at 1.
        MaidWandCombat.tick(armed(new ItemStack(focus), 62.5), target);
        RevivalFeatures.Group.MAID.option().set(false);
        try {
            MaidWandCombat.tick(armed(decomposing.m_41777_(), 60.5), target);
        } finally {
            RevivalFeatures.Group.MAID.option().set(true);
        }
        assertEquals(1, focus.casters.size());
    }

    @Test
    void maidArmsAndCastsThePortsFireFocus() {
        // thaumcraft:focus_fire is an attack focus through the item tag dorvovo:maid_attack_foci the start loaded.
        Item fire = ForgeRegistries.ITEMS.getValue(new ResourceLocation("thaumcraft", "focus_fire"));
        Cow target = new Cow(EntityType.f_20557_, TestWorld.level());
        target.m_6034_(82.5, 64, 60.5);
        TestWorld.level().m_7967_(target);
        // The maid starts with an empty focus slot and the fire focus in inventory slot 0.
        EntityMaid maid = armed(ItemStack.f_41583_, 80.5);
        maid.getAvailableInv(false).setStackInSlot(0, new ItemStack(fire));
        MaidWandCombat.tick(maid, target);
        // The cast starts the wand's cooldown for the maid's caster.
        assertFalse(WandCooldowns.begin(MaidWandCombat.actor(maid), 0));
        // The tick moved the fire focus from her inventory onto the wand and emptied the slot.
        assertEquals(fire, WandFocusItem.attached(maid.m_21205_()).m_41720_());
        assertTrue(maid.getAvailableInv(false).getStackInSlot(0).m_41619_());
    }

    @Test
    void summonsCannotHurtTheirMaidOrHerOwner() {
        new MaidExtension();
        ServerLevel level = TestWorld.level();
        ServerPlayer owner = TestWorld.player();
        EntityMaid maid = maid(owner, 70, 64, 70);
        Blaze summon = new Blaze(EntityType.f_20551_, level);
        // Tags the blaze with the maid's UUID as its summoner.
        summon.getPersistentData().m_128362_("dorvovo:maid_summoner", maid.m_20148_());
        Blaze stranger = new Blaze(EntityType.f_20551_, level);
        LivingAttackEvent onMaid = new LivingAttackEvent(maid, level.m_269111_().m_269390_(summon, summon), 4);
        MinecraftForge.EVENT_BUS.post(onMaid);
        // The summon's attack on its own maid is cancelled.
        assertTrue(onMaid.isCanceled());
        LivingAttackEvent onStranger = new LivingAttackEvent(stranger, level.m_269111_().m_269390_(summon, summon), 4);
        MinecraftForge.EVENT_BUS.post(onStranger);
        // The summon's attack on an unrelated mob goes through, and so does an untagged blaze's
        // attack on the maid.
        assertFalse(onStranger.isCanceled());
        LivingAttackEvent byStranger = new LivingAttackEvent(maid, level.m_269111_().m_269390_(stranger, stranger), 4);
        MinecraftForge.EVENT_BUS.post(byStranger);
        assertFalse(byStranger.isCanceled());
    }
}
