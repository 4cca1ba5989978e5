/*
 * Tests the arcane Tinkers' Construct modifiers through their registered hooks and Forge events.
 * imbued and apocalypse change projectile damage and take vis from a wand, and apocalypse adds
 * upgrade slots. divine removes blocks and takes over left clicks only in the bedrock dimension.
 * arcane_smith, runic_shield and undertow apply their own rules. The server is started once and
 * shared. The TINKERS group flag is switched on again after each test, because several tests check
 * that turning it off undoes a modifier's effect.
 */
package dorvovo.compat.tinkers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.recipe.TinkerRecipeTypes;
import slimeknights.tconstruct.library.tools.SlotType;
import slimeknights.tconstruct.library.tools.context.ToolHarvestContext;
import slimeknights.tconstruct.library.tools.nbt.MaterialNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import tc4revival.aspect.TCAspects;
import tc4revival.content.TCArcane;
import tc4revival.content.TCAttributes;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class ArcaneTinkersTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() { server = TestWorld.start("tconstruct"); }

    @AfterEach
    void reset() { RevivalFeatures.Group.TINKERS.option().set(true); }

    /**
     * Modifier ids here all live in the "dorvovo" namespace.
     */
    static ModifierId id(String name) { return new ModifierId("dorvovo", name); }

    static ToolStack tool(ModifierId modifier, int level) {
        // A fresh unregistered item on each call, which only answers PICKAXE_DIG. The divine test
        // later registers one such item as "dorvovo:test_pick".
        Item pick = new Item(new Item.Properties()) {
            @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return action == ToolActions.PICKAXE_DIG; }
        };
        ToolStack tool = ToolStack.from(new ItemStack(pick));
        tool.addModifier(modifier, level);
        return tool;
    }

    @Test
    void imbuedAndApocalypseProjectilesScaleDamageAndPayVis() {
        ServerPlayer player = TestWorld.player();
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        // The wand holds 15 of each primal and goes in the first inventory slot, where the vis
        // cost is taken from.
        for (var aspect : TCAspects.catalog().primals()) TCItems.CASTING_WAND.get().setVis(wand, aspect, 15);
        player.m_150109_().f_35974_.set(0, wand);
        player.m_150110_().f_35935_ = true;
        Projectile arrow = new Projectile(null, TestWorld.level()) {};
        // The arrow is owned by the player, which links the later hurt event back to the player's
        // wand.
        arrow.m_5602_(player);
        ModifierEntry imbued = new ModifierEntry(id("imbued"), 1), apocalypse = new ModifierEntry(id("apocalypse"), 1);
        // Both launch hooks run on the same arrow with level 1, so their damage effects stack on
        // one hit.
        ModifierManager.getValue(id("imbued")).getHook(ModifierHooks.PROJECTILE_LAUNCH).onProjectileLaunch(null, imbued, player, arrow, null, null, true);
        ModifierManager.getValue(id("apocalypse")).getHook(ModifierHooks.PROJECTILE_LAUNCH).onProjectileLaunch(null, apocalypse, player, arrow, null, null, true);

        var source = TestWorld.level().m_269111_().m_269390_(arrow, player);
        var hurt = new LivingHurtEvent(player, source, 10);
        MinecraftForge.EVENT_BUS.post(hurt);
        // 10 × 1.3 × 1.4 = 18.2, and the first primal drops from 15 to 5, a cost of 10.
        assertEquals(10 * 1.3f * 1.4f, hurt.getAmount(), 1e-4);
        assertEquals(5, TCItems.CASTING_WAND.get().vis(wand, TCAspects.catalog().primals().get(0)));
        // The second hit cannot pay for the imbuement; only the flying bonus applies.
        hurt = new LivingHurtEvent(player, source, 10);
        MinecraftForge.EVENT_BUS.post(hurt);
        // 5 left is below the cost of 10, so only the 1.4 factor applies: 10 × 1.4 = 14.
        assertEquals(14, hurt.getAmount(), 1e-4);

        RevivalFeatures.Group.TINKERS.option().set(false);
        hurt = new LivingHurtEvent(player, source, 10);
        MinecraftForge.EVENT_BUS.post(hurt);
        // With the group off, the damage stays at the base 10.
        assertEquals(10, hurt.getAmount());
    }

    @Test
    void apocalypseSlotsFollowTheFeatureGroup() {
        ToolStack tool = tool(ArcaneMaterials.APOCALYPSE, 2);
        ToolDataNBT data = new ToolDataNBT();
        // Level 2 apocalypse adds 2 upgrade slots through volatile data; with the 1 added by hand
        // that makes 3.
        ModifierManager.getValue(ArcaneMaterials.APOCALYPSE).getHook(ModifierHooks.VOLATILE_DATA)
                .addVolatileData(tool, new ModifierEntry(ArcaneMaterials.APOCALYPSE, 2), data);
        data.addSlots(SlotType.UPGRADE, 1);
        assertEquals(3, data.getSlots(SlotType.UPGRADE));
        // While the group is on, currentSlots returns the same data object. Once it is off, the
        // result holds only the hand-added slot.
        assertSame(data, ArcaneMaterials.currentSlots(tool, data));
        RevivalFeatures.Group.TINKERS.option().set(false);
        assertEquals(1, ArcaneMaterials.currentSlots(tool, data).getSlots(SlotType.UPGRADE));
    }

    @Test
    void divineRealmBreaksBedrockOnlyInTheBedrockDimension() {
        // A separate ServerLevel keyed "thaumic_tinkerer:bedrock", the only dimension where the
        // divine hook acts.
        ServerLevel bedrock = new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thaumic_tinkerer", "bedrock")));
        ServerPlayer player = TestWorld.player();
        var hook = ModifierManager.getValue(ArcaneMaterials.DIVINE).getHook(ModifierHooks.REMOVE_BLOCK);
        ModifierEntry entry = new ModifierEntry(ArcaneMaterials.DIVINE, 1);
        ToolStack tool = tool(ArcaneMaterials.DIVINE, 1);
        BlockPos pos = new BlockPos(0, 10, 0), low = new BlockPos(0, 1, 0);
        // Both levels get the same Blocks.f_50752_ state at y 10 and y 1.
        for (ServerLevel level : new ServerLevel[] {bedrock, TestWorld.level()}) {
            level.m_46597_(pos, Blocks.f_50752_.m_49966_());
            level.m_46597_(low, Blocks.f_50752_.m_49966_());
        }
        // The hook returns false in the normal level, false at y 1 in the bedrock level, null for
        // another block state, and false while the tool is broken. Only the unbroken tool at y 10
        // in the bedrock level gets true, which clears the block.
        assertEquals(false, hook.removeBlock(tool, entry, new ToolHarvestContext(TestWorld.level(), player, player, Blocks.f_50752_.m_49966_(), pos)));
        assertEquals(false, hook.removeBlock(tool, entry, new ToolHarvestContext(bedrock, player, player, Blocks.f_50752_.m_49966_(), low)));
        assertNull(hook.removeBlock(tool, entry, new ToolHarvestContext(bedrock, player, player, Blocks.f_50069_.m_49966_(), pos)));
        tool.setBroken(true);
        assertEquals(false, hook.removeBlock(tool, entry, new ToolHarvestContext(bedrock, player, player, Blocks.f_50752_.m_49966_(), pos)));
        tool.setBroken(false);
        assertEquals(true, hook.removeBlock(tool, entry, new ToolHarvestContext(bedrock, player, player, Blocks.f_50752_.m_49966_(), pos)));
        assertTrue(bedrock.m_8055_(pos).m_60795_());
        // The tool damage hook turns 5 damage into 0.
        assertEquals(0, ModifierManager.getValue(ArcaneMaterials.DIVINE).getHook(ModifierHooks.TOOL_DAMAGE).onDamageTool(tool, entry, 5, player));

        // A left click on bedrock with a harvest tool is taken over in the bedrock dimension, within reach.
        Item item = Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation("dorvovo", "test_pick"), tool.getItem());
        // Binding the HARVEST tag to the registered item makes the test pick count as a harvest
        // tool for the click handler.
        BuiltInRegistries.f_257033_.m_203652_(Map.of(TinkerTags.Items.HARVEST, List.of(BuiltInRegistries.f_257033_.m_263177_(item))));
        ServerPlayer miner = new ServerPlayer(server, bedrock, new GameProfile(UUID.randomUUID(), "miner"));
        bedrock.m_7967_(miner);
        miner.m_21008_(InteractionHand.MAIN_HAND, tool.getItemStack());
        bedrock.m_46597_(pos, Blocks.f_50752_.m_49966_());
        miner.m_6034_(0.5, 12, 0.5);
        // From y 12 the block at y 10 is within reach and the click is cancelled. The block at y
        // 1, or a reach from y 20, is not taken over.
        assertTrue(click(miner, pos));
        assertFalse(click(miner, new BlockPos(0, 1, 0)));
        miner.m_6034_(0.5, 20, 0.5);
        assertFalse(click(miner, pos));
        ServerPlayer visitor = TestWorld.player();
        visitor.m_21008_(InteractionHand.MAIN_HAND, tool.getItemStack());
        visitor.m_6034_(0.5, 12, 0.5);
        // The visitor stands in the normal test level, so the same click there is left alone.
        assertFalse(click(visitor, pos));
    }

    static boolean click(ServerPlayer player, BlockPos pos) {
        var event = new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP, PlayerInteractEvent.LeftClickBlock.Action.START);
        MinecraftForge.EVENT_BUS.post(event);
        // A cancelled START click is how these tests detect that the click was taken over.
        return event.isCanceled();
    }

    @Test
    void modifierHooksApplyTheirRules() {
        ServerPlayer player = TestWorld.player();
        var smith = ModifierManager.getValue(id("arcane_smith")).getHook(ModifierHooks.BREAK_SPEED);
        var thaumic = new PlayerEvent.BreakSpeed(player, TCArcane.ESSENTIA_JAR.get().m_49966_(), 2, BlockPos.f_121853_);
        var plain = new PlayerEvent.BreakSpeed(player, Blocks.f_50069_.m_49966_(), 2, BlockPos.f_121853_);
        // At level 2, the speed of the essentia jar state goes from 2 to 6, while the speed of the
        // Blocks.f_50069_ state stays 2.
        smith.onBreakSpeed(null, new ModifierEntry(id("arcane_smith"), 2), thaumic, null, true, 1);
        smith.onBreakSpeed(null, new ModifierEntry(id("arcane_smith"), 2), plain, null, true, 1);
        assertEquals(6, thaumic.getNewSpeed());
        assertEquals(2, plain.getNewSpeed());

        var shield = ModifierManager.getValue(id("runic_shield"));
        ModifierEntry entry = new ModifierEntry(id("runic_shield"), 5);
        ToolStack armor = ToolStack.from(new ItemStack(new ArmorItem(null, null, new Item.Properties())));
        // A non-armor tool fails with requires_armor, and armor without the needed material fails
        // with requires_material.
        assertEquals("modifier.dorvovo.requires_armor", shield.getHook(ModifierHooks.VALIDATE).validate(tool(id("runic_shield"), 5), entry).getString());
        assertEquals("modifier.dorvovo.requires_material", shield.getHook(ModifierHooks.VALIDATE).validate(armor, entry).getString());
        // Armor made of what a void ingot counts as: the material recipe and definition the start loaded from data/dorvovo.
        ItemStack ingot = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("thaumcraft", "void_ingot")));
        // The material is looked up through the material recipe that takes a void ingot, and it
        // must be craftable.
        MaterialVariant made = server.m_129894_().m_44015_(TinkerRecipeTypes.MATERIAL.get(), new SimpleContainer(ingot), TestWorld.level()).orElseThrow().getMaterial();
        assertTrue(made.get().isCraftable());
        armor.setMaterials(new MaterialNBT(List.of(made)));
        // Armor made of that material passes validation, which yields null.
        assertNull(shield.getHook(ModifierHooks.VALIDATE).validate(armor, entry));
        Map<Attribute, Double> added = new HashMap<>();
        shield.getHook(ModifierHooks.ATTRIBUTES).addAttributes(armor, entry, EquipmentSlot.CHEST, (a, m) -> added.put(a, m.m_22218_()));
        // The HEAD call would put a null key, so the map equality shows that only CHEST adds
        // RUNIC_SHIELD, at 6.0 for level 5.
        shield.getHook(ModifierHooks.ATTRIBUTES).addAttributes(armor, entry, EquipmentSlot.HEAD, (a, m) -> added.put(null, m.m_22218_()));
        assertEquals(Map.of(TCAttributes.RUNIC_SHIELD.get(), 6.0), added);

        ToolStack worn = tool(id("undertow"), 2);
        worn.setDamage(10);
        ModifierManager.getValue(id("undertow")).getHook(ModifierHooks.INVENTORY_TICK)
                .onInventoryTick(worn, new ModifierEntry(id("undertow"), 2), TestWorld.level(), player, 0, true, true, worn.getItemStack());
        // One inventory tick at level 2 takes damage from 10 to 8.
        assertEquals(8, worn.getDamage());
    }
}
