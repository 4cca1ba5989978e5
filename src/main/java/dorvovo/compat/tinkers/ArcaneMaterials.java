/*
 * Adds eight Tinkers modifiers and two event-bus classes, and each modifier hook asks enabled()
 * before it changes anything, except the block-removal and validation hooks. Imbued, AuraRepair
 * and the public vis() helper pay primal-aspect costs from worn amulets first and then from wands
 * in the player's inventory. Imbued checks the cost while computing a bonus and pays it in a later
 * hook. Apocalypse records the upgrade slots it added in volatile data under STORED_SLOTS.
 * currentSlots reads that record back when thaumicfutures is loaded and shifts the upgrade-slot
 * count if the feature switch has changed since the tool was built.
 */
package dorvovo.compat.tinkers;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.hook.behavior.AttributesModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ToolDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.VolatileDataModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.mining.BlockBreakModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.mining.BreakSpeedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.mining.RemoveBlockModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.SlotType;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.context.ToolHarvestContext;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.nbt.IModDataView;
import slimeknights.tconstruct.library.tools.nbt.IToolContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCAttributes;
import tc4revival.content.VisAmuletItem;
import tc4revival.content.VisRepair;
import tc4revival.content.WandInventory;

import thaumcraft.api.wands.WandAutomation;

import thaumicfutures.api.tinkers.TinkersSlotViews;

import dorvovo.RevivalFeatures;

public final class ArcaneMaterials {

    public static final ModifierId DIVINE = new ModifierId("dorvovo:divine_realm");
    /**
     * Read by currentSlots to get the tool's Apocalypse level.
     */
    public static final ModifierId APOCALYPSE = new ModifierId("dorvovo:apocalypse");

    /**
     * Apocalypse.addVolatileData writes the number of upgrade slots it added under this key, and
     * currentSlots compares it with the count the current switch would give.
     */
    public static final ResourceLocation STORED_SLOTS = id("apocalypse_slots");

    /**
     * ArcaneSmith speeds up a block only when the m_135827_() part of the block's registry key is
     * one of these strings.
     */
    public static final Set<String> THAUMIC_MODS = Set.of(
            "thaumcraft", "automagy", "emt", "forbidden_magic", "gadomancy", "nodalmechanics", "taintedmagic",
            "thaumicbases", "thaumicenergistics", "thaumichorizons", "thaumicinfusion", "dorvovo",
            "thaumic_tinkerer", "warptheory", "witchinggadgets", "thaumicfutures", "thaumicjourney",
            "thaumicexpedition", "thaumicconcilium");

    /**
     * Keys are the m_135815_() parts that hasMaterial accepts under a "dorvovo" m_135827_().
     * Values are the item ids whose base aspects AuraRepair falls back on.
     */
    public static final Map<String, String> INGREDIENTS = Map.of(
            "void", "thaumcraft:void_ingot",
            "alchemical_brass", "thaumicfutures:alchemical_brass_ingot",
            "thauminite", "thaumicbases:thauminite_ingot",
            "ichorium", "thaumic_tinkerer:ichorium");

    /**
     * Reached only through the isLoaded check in register, so TinkersSlotViews is referenced only
     * when thaumicfutures is present.
     */
    private static class FuturesSlots {
        static void setup() {
            // The view ignores its stored and base arguments and hands the tool and current data
            // to currentSlots.
            TinkersSlotViews.registerSlotViewModifier("dorvovo:arcane", 0,
                    (tool, stored, base, current) -> ArcaneMaterials.currentSlots(tool, current));
        }
    }

    private ArcaneMaterials() {
    }

    public static ResourceLocation id(String name) {
        return new ResourceLocation("dorvovo", name);
    }

    /**
     * Checked on every call rather than at registration, so switching the TINKERS group off makes
     * the modifiers inert on existing tools without removing them.
     */
    public static boolean enabled() {
        return RevivalFeatures.Group.TINKERS.enabled();
    }

    public static void register(IEventBus bus) {
        if (ModList.get().isLoaded("thaumicfutures")) {
            // enqueueWork defers the slot-view setup to the queued work of common setup instead of
            // running it inside the event listener.
            bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(FuturesSlots::setup));
        }
        // Each entry gets the id dorvovo:<name>, so "divine_realm" and "apocalypse" match the
        // DIVINE and APOCALYPSE ids above.
        var modifiers = ModifierDeferredRegister.create("dorvovo");
        modifiers.register("undertow", Undertow::new);
        modifiers.register("void_touch", VoidTouch::new);
        modifiers.register("arcane_smith", ArcaneSmith::new);
        modifiers.register("imbued", Imbued::new);
        modifiers.register("divine_realm", DivineRealm::new);
        modifiers.register("apocalypse", Apocalypse::new);
        modifiers.register("aura_repair", AuraRepair::new);
        modifiers.register("runic_shield", RunicShield::new);
        // Entries are added first and the register is then attached to the given bus.
        modifiers.register(bus);
        // Passing a Class registers that class's static event handlers on the Forge bus.
        MinecraftForge.EVENT_BUS.register(BedrockMining.class);
        MinecraftForge.EVENT_BUS.register(ArcaneProjectiles.class);
    }

    /**
     * True when any material id has "dorvovo" as its m_135827_() part and an INGREDIENTS key as
     * its m_135815_() part. For example, m_135815_() "thauminite" counts under "dorvovo" but not
     * under another m_135827_().
     */
    public static boolean hasMaterial(IToolContext tool) {
        return tool.getMaterials().getList().stream().anyMatch(material -> material.getId().m_135827_().equals("dorvovo")
                && INGREDIENTS.containsKey(material.getId().m_135815_()));
    }

    public static boolean flying(LivingEntity entity) {
        // Non-players can only pass through m_21255_(); the f_35935_ flag is read only through a
        // Player.
        return entity.m_21255_() || entity instanceof Player player && player.m_150110_().f_35935_;
    }

    /**
     * The cost doubles with each level above 1. Base 1 at level 3 is 1 << 2 = 4, and base 10 at
     * level 3 is 40. The shift is capped at 30 and the long result is clamped to 1,000,000,000, so
     * the int cast cannot overflow: base 10 at level 40 gives 10 << 30 = 10,737,418,240, which
     * clamps to 1,000,000,000. Level 0 or below costs nothing.
     */
    public static int visCost(int base, int level) {
        if (level <= 0) {
            return 0;
        }
        return (int) Math.min(1_000_000_000L, (long) base << Math.min(30, level - 1));
    }

    public static Map<Aspect, Integer> costs(int base, int level) {
        // Every primal from the catalog gets the same amount, in catalog order; base 10 at level 2
        // asks 20 of each.
        var costs = new LinkedHashMap<Aspect, Integer>();
        for (var aspect : TCAspects.catalog().primals()) {
            costs.put(aspect, visCost(base, level));
        }
        return costs;
    }

    public static boolean vis(Player player, Map<Aspect, Integer> costs, boolean commit) {
        // Applies wand discounts by default.
        return vis(player, costs, commit, true);
    }

    /**
     * Returns true as soon as one single source can cover the whole cost map; costs are never
     * split across sources. With commit false the call is a check, and with commit true it spends.
     * A null player, such as a non-player attacker from getPlayerAttacker, returns false, and so
     * does a commit when the level's f_46443_ flag is set.
     */
    public static boolean vis(Player player, Map<Aspect, Integer> costs, boolean commit, boolean discounts) {
        if (player == null || commit && player.m_9236_().f_46443_) {
            return false;
        }
        for (var stack : WandInventory.wornBaubles(player)) {
            if (stack.m_41720_() instanceof WandInventory.VisAmulet amulet) {
                // A check made where f_46443_ is set reads a VisAmuletItem's stored vis per aspect
                // instead of calling consumeVis. A shortfall moves on to the next bauble.
                if (!commit && player.m_9236_().f_46443_ && stack.m_41720_() instanceof VisAmuletItem visAmulet) {
                    if (costs.entrySet().stream().allMatch(entry -> visAmulet.vis(stack, entry.getKey()) >= entry.getValue())) {
                        return true;
                    }
                    continue;
                }
                if (amulet.consumeVis(stack, player, costs, commit)) {
                    return true;
                }
            }
        }
        // Scanned from the highest index down, so later inventory slots are tried before earlier
        // ones.
        var inventory = player.m_150109_().f_35974_;
        for (var index = inventory.size() - 1; index >= 0; index--) {
            var stack = inventory.get(index);
            // A wand is used only when WandAutomation.allowed accepts it for this player.
            if (stack.m_41720_() instanceof CastingWandItem wand && WandAutomation.allowed(stack, player)) {
                // Without discounts, consume is called with a factor of 1.0 for every aspect, so
                // the listed amounts are asked in full.
                var consumed = discounts
                        ? wand.consumeForPlayer(stack, player, costs, false, true, commit)
                        : wand.consume(stack, costs, aspect -> 1.0, false, commit, player.m_9236_());
                if (consumed) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean equipped(IToolStackView tool, EquipmentSlot slot) {
        // Armor counts only in its own m_40402_() slot and anything else only in MAINHAND, so
        // attributes are not added for unrelated slots.
        return tool.getItem() instanceof ArmorItem armor ? armor.m_40402_() == slot : slot == EquipmentSlot.MAINHAND;
    }

    private static void attribute(String name, EquipmentSlot slot, Attribute attribute, double amount,
            BiConsumer<Attribute, AttributeModifier> consumer) {
        // The UUID is derived from the name and the slot's string form, so the same modifier in
        // the same slot always yields the same UUID and different slots yield different ones.
        consumer.accept(attribute, new AttributeModifier(UUID.nameUUIDFromBytes(("dorvovo:" + name + ":" + slot)
                .getBytes(StandardCharsets.UTF_8)), "dorvovo." + name, amount, AttributeModifier.Operation.ADDITION));
    }

    /**
     * Repairs the tool and adds WARP equal to the modifier level while the tool is worn or held in
     * the main hand.
     */
    public static final class Undertow extends Modifier implements InventoryTickModifierHook, AttributesModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            b.addHook(this, ModifierHooks.INVENTORY_TICK, ModifierHooks.ATTRIBUTES);
        }

        @Override
        public void onInventoryTick(IToolStackView tool, ModifierEntry entry, Level world, LivingEntity holder, int itemSlot,
                boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
            // Runs only when f_46443_ is unset and once every 100 counts of the holder's f_19797_.
            // Level 2 restores 2 durability each time.
            if (enabled() && !world.f_46443_ && holder.f_19797_ % 100 == 0) {
                ToolDamageUtil.repair(tool, entry.getLevel());
            }
        }

        @Override
        public void addAttributes(IToolStackView tool, ModifierEntry entry, EquipmentSlot slot,
                BiConsumer<Attribute, AttributeModifier> consumer) {
            if (enabled() && equipped(tool, slot)) {
                attribute("undertow", slot, TCAttributes.WARP.get(), entry.getLevel(), consumer);
            }
        }
    }

    /**
     * After a hit, applies MobEffects.f_19613_ to the living target for 60 ticks.
     */
    public static final class VoidTouch extends Modifier implements MeleeHitModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            b.addHook(this, ModifierHooks.MELEE_HIT);
        }

        @Override
        public void afterMeleeHit(IToolStackView tool, ModifierEntry entry, ToolAttackContext context, float damageDealt) {
            var target = context.getLivingTarget();
            var attacker = context.getAttacker();
            if (!enabled() || context.getLevel().f_46443_ || target == null) {
                return;
            }
            // A player hitting a player is skipped when the target's m_20194_() is null or its
            // m_129799_() is false.
            if ((target instanceof Player && attacker instanceof Player) && (target.m_20194_() == null
                    || !target.m_20194_().m_129799_())) {
                return;
            }
            // The amplifier is the level minus one, so level 1 gives amplifier 0.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 60, entry.getLevel() - 1), attacker);
        }
    }

    public static final class ArcaneSmith extends Modifier implements BreakSpeedModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            b.addHook(this, ModifierHooks.BREAK_SPEED);
        }

        @Override
        public void onBreakSpeed(IToolStackView tool, ModifierEntry entry, PlayerEvent.BreakSpeed event, Direction sideHit,
                boolean isEffective, float miningSpeedModifier) {
            var key = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_());
            if (enabled() && key != null && THAUMIC_MODS.contains(key.m_135827_())) {
                // The factor is 1 + level: level 2 triples the current speed.
                event.setNewSpeed(event.getNewSpeed() * (1 + entry.getLevel()));
            }
        }
    }

    /**
     * Boosts mining and melee while vis is available. The bonus hooks only check the cost with
     * commit false, and afterBlockBreak and afterMeleeHit pay it. Mining costs 1 << (level - 1) of
     * each primal and melee costs 10 << (level - 1), both without discounts.
     */
    public static final class Imbued extends Modifier implements BreakSpeedModifierHook, BlockBreakModifierHook,
            MeleeDamageModifierHook, MeleeHitModifierHook, ProjectileLaunchModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            b.addHook(this, ModifierHooks.BREAK_SPEED, ModifierHooks.BLOCK_BREAK, ModifierHooks.MELEE_DAMAGE,
                    ModifierHooks.MELEE_HIT, ModifierHooks.PROJECTILE_LAUNCH);
        }

        @Override
        public void onProjectileLaunch(IToolStackView tool, ModifierEntry entry, LivingEntity shooter, Projectile projectile,
                AbstractArrow arrow, ModDataNBT volatileData, boolean primary) {
            if (enabled()) {
                // Records the level on the projectile's persistent data under "dorvovo:imbued".
                projectile.getPersistentData().m_128405_("dorvovo:imbued", entry.getLevel());
            }
        }

        @Override
        public void onBreakSpeed(IToolStackView tool, ModifierEntry entry, PlayerEvent.BreakSpeed event, Direction sideHit,
                boolean isEffective, float miningSpeedModifier) {
            if (enabled() && vis(event.getEntity(), costs(1, entry.getLevel()), false, false)) {
                // Level 2 gives 1 + 0.6, which multiplies the speed by 1.6.
                event.setNewSpeed(event.getNewSpeed() * (1F + 0.3F * entry.getLevel()));
            }
        }

        @Override
        public void afterBlockBreak(IToolStackView tool, ModifierEntry entry, ToolHarvestContext context) {
            // No payment without a player or when the player's m_7500_() is true.
            if (enabled() && context.getPlayer() != null && !context.getPlayer().m_7500_()) {
                vis(context.getPlayer(), costs(1, entry.getLevel()), true, false);
            }
        }

        @Override
        public float getMeleeDamage(IToolStackView tool, ModifierEntry entry, ToolAttackContext context, float baseDamage,
                float damage) {
            // Damage from a context that ArcaneProjectiles.tagged accepts is left unchanged.
            // afterMeleeHit skips the same case, so no vis is spent where no bonus was given.
            if (ArcaneProjectiles.tagged(context)) {
                return damage;
            }
            // Level 1 multiplies damage by 1.3 when a check for 10 of each primal succeeds.
            return enabled() && vis(context.getPlayerAttacker(), costs(10, entry.getLevel()), false, false)
                    ? damage * (1F + 0.3F * entry.getLevel()) : damage;
        }

        @Override
        public void afterMeleeHit(IToolStackView tool, ModifierEntry entry, ToolAttackContext context, float damageDealt) {
            if (enabled() && !ArcaneProjectiles.tagged(context)) {
                vis(context.getPlayerAttacker(), costs(10, entry.getLevel()), true, false);
            }
        }
    }

    /**
     * While enabled, cancels all tool damage and handles removal of the Blocks.f_50752_ block.
     */
    public static final class DivineRealm extends Modifier implements ToolDamageModifierHook, RemoveBlockModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            b.addHook(this, ModifierHooks.TOOL_DAMAGE, ModifierHooks.REMOVE_BLOCK);
        }

        @Override
        public int onDamageTool(IToolStackView tool, ModifierEntry entry, int amount, LivingEntity holder) {
            return enabled() ? 0 : amount;
        }

        @Override
        public Boolean removeBlock(IToolStackView tool, ModifierEntry entry, ToolHarvestContext context) {
            // null means this hook makes no decision for any other block state.
            if (!context.getState().m_60713_(Blocks.f_50752_)) {
                return null;
            }
            // false reports the block as not removed when BedrockMining.allowed refuses or there
            // is no player.
            if (!BedrockMining.allowed(tool, context.getWorld(), context.getPos()) || context.getPlayer() == null) {
                return false;
            }
            var player = context.getPlayer();
            var pos = context.getPos();
            var world = context.getWorld();
            // Each of these player and world checks must pass before m_7471_ is called on the
            // position.
            if (player.m_5833_() || !player.m_36326_() || !world.m_7966_(player, pos)
                    || !world.m_6857_().m_61937_(pos)) {
                return false;
            }
            return world.m_7471_(pos, false);
        }
    }

    /**
     * Adds upgrade slots and boosts mining and melee while flying() holds.
     */
    public static final class Apocalypse extends Modifier implements VolatileDataModifierHook, BreakSpeedModifierHook,
            MeleeDamageModifierHook, ProjectileLaunchModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            b.addHook(this, ModifierHooks.VOLATILE_DATA, ModifierHooks.BREAK_SPEED, ModifierHooks.MELEE_DAMAGE,
                    ModifierHooks.PROJECTILE_LAUNCH);
        }

        @Override
        public void onProjectileLaunch(IToolStackView tool, ModifierEntry entry, LivingEntity shooter, Projectile projectile,
                AbstractArrow arrow, ModDataNBT volatileData, boolean primary) {
            if (enabled()) {
                // Marks the projectile with a boolean under "dorvovo:apocalypse".
                projectile.getPersistentData().m_128379_("dorvovo:apocalypse", true);
            }
        }

        @Override
        public void addVolatileData(IToolContext tool, ModifierEntry entry, ToolDataNBT volatileData) {
            // Level 2 adds 2 upgrade slots and records 2. When disabled, both are 0, so the record
            // always equals the slots this hook added at build time.
            var slots = enabled() ? entry.getLevel() : 0;
            volatileData.putInt(STORED_SLOTS, slots);
            volatileData.addSlots(SlotType.UPGRADE, slots);
        }

        @Override
        public void onBreakSpeed(IToolStackView tool, ModifierEntry entry, PlayerEvent.BreakSpeed event, Direction sideHit,
                boolean isEffective, float miningSpeedModifier) {
            // Worked factors: ×1.4 when m_20096_() is true, otherwise 1.4 × 5 = ×7.
            if (enabled() && flying(event.getEntity())) {
                // the extra factor offsets the airborne mining slowdown
                event.setNewSpeed(event.getNewSpeed() * 1.4F * (event.getEntity().m_20096_() ? 1 : 5));
            }
        }

        @Override
        public float getMeleeDamage(IToolStackView tool, ModifierEntry entry, ToolAttackContext context, float baseDamage,
                float damage) {
            if (ArcaneProjectiles.tagged(context)) {
                return damage;
            }
            // Flying attackers deal 1.4 times the damage, for example 10 becomes 14.
            return enabled() && flying(context.getAttacker()) ? damage * 1.4F : damage;
        }
    }

    /**
     * Shared by upgrades that need an arcane material. Validation passes (null) only when
     * hasMaterial finds one, and otherwise returns the requires_material message.
     */
    private abstract static class MaterialUpgrade extends Modifier implements ValidateModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            b.addHook(this, ModifierHooks.VALIDATE);
        }

        @Override
        public Component validate(IToolStackView tool, ModifierEntry entry) {
            return hasMaterial(tool) ? null : Component.m_237115_("modifier.dorvovo.requires_material");
        }
    }

    /**
     * Repairs a damaged tool with vis drawn from the aspects the tool's item is made of.
     */
    public static final class AuraRepair extends MaterialUpgrade implements InventoryTickModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            super.registerHooks(b);
            b.addHook(this, ModifierHooks.INVENTORY_TICK);
        }

        @Override
        public void onInventoryTick(IToolStackView tool, ModifierEntry entry, Level world, LivingEntity holder,
                int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
            // Acts only for a ServerPlayer whose m_7500_() is false, once every 40 f_19797_
            // counts, and only while the tool has damage to repair.
            if (!enabled() || !hasMaterial(tool) || !(holder instanceof ServerPlayer player) || player.m_7500_()
                    || holder.f_19797_ % 40 != 0 || tool.getDamage() <= 0) {
                return;
            }
            // Hotbar indices 0 to 8 qualify, and so does armor when isCorrectSlot is set.
            if (!((itemSlot >= 0 && itemSlot < 9) || tool.getItem() instanceof ArmorItem && isCorrectSlot)) {
                return;
            }
            // Levels above 2 repair and cost the same as level 2.
            var level = Math.min(2, entry.getLevel());
            var base = ItemAspects.baseSession().base(ForgeRegistries.ITEMS.getKey(tool.getItem()).toString())
                    .orElseGet(AspectAmounts::new);
            // When the item has no base aspects, each matching material's source aspects are
            // merged into base. The same ingredient used twice is merged twice.
            if (base.isEmpty()) {
                // fall back to the aspects of the arcane ingredients the tool is made of
                for (var material : tool.getMaterials().getList()) {
                    if (!material.getId().m_135827_().equals("dorvovo")) {
                        continue;
                    }
                    var source = INGREDIENTS.get(material.getId().m_135815_());
                    if (source == null) {
                        continue;
                    }
                    ItemAspects.baseSession().base(source).ifPresent(amounts -> amounts.view().forEach(base::merge));
                }
            }
            // The cost comes from VisRepair for the capped level and is paid with discounts.
            // Durability is restored only if a single source pays in full.
            if (!base.isEmpty() && vis(player, VisRepair.costs(TCAspects.catalog(), base, level).view(), true)) {
                ToolDamageUtil.repair(tool, level);
            }
        }
    }

    /**
     * Adds a RUNIC_SHIELD attribute to armor made with an arcane material.
     */
    public static final class RunicShield extends MaterialUpgrade implements AttributesModifierHook {

        @Override
        protected void registerHooks(ModuleHookMap.Builder b) {
            super.registerHooks(b);
            b.addHook(this, ModifierHooks.ATTRIBUTES);
        }

        @Override
        public Component validate(IToolStackView tool, ModifierEntry entry) {
            // Non-armor fails first with requires_armor, and armor then still needs an arcane
            // material through the parent check.
            return tool.getItem() instanceof ArmorItem
                    ? super.validate(tool, entry)
                    : Component.m_237115_("modifier.dorvovo.requires_armor");
        }

        @Override
        public void addAttributes(IToolStackView tool, ModifierEntry entry, EquipmentSlot slot,
                BiConsumer<Attribute, AttributeModifier> consumer) {
            if (enabled() && hasMaterial(tool) && tool.getItem() instanceof ArmorItem && equipped(tool, slot)) {
                // Level 1 gives 2, level 2 gives 4, and level 3 or higher gives 6.
                attribute("runic_shield", slot, TCAttributes.RUNIC_SHIELD.get(), Math.min(3, entry.getLevel()) * 2, consumer);
            }
        }
    }

    // Corrects the upgrade slot count when the slots stored by Apocalypse no longer match the current setting.
    public static IModDataView currentSlots(ToolStack tool, IModDataView data) {
        var level = tool.getModifierLevel(APOCALYPSE);
        // Without Apocalypse, or for the EMPTY view, the data passes through untouched.
        if (level == 0 || data == IModDataView.EMPTY) {
            return data;
        }
        // Example: built while enabled at level 3, so stored is 3. After disabling, current is 0
        // and the wrapper reports 3 fewer upgrade slots. Re-enabling a tool built while disabled
        // adds 3.
        var stored = data.getInt(STORED_SLOTS);
        var current = enabled() ? level : 0;
        return stored == current ? data : new IModDataView() {
            @Override
            public <T> T get(ResourceLocation key, BiFunction<CompoundTag, String, T> feature) {
                return data.get(key, feature);
            }

            @Override
            public boolean contains(ResourceLocation key) {
                return data.contains(key);
            }

            @Override
            public boolean contains(ResourceLocation key, int type) {
                return data.contains(key, type);
            }

            @Override
            public int getSlots(SlotType slotType) {
                // Only UPGRADE counts shift; other slot types and all keys read through to the
                // wrapped data.
                return data.getSlots(slotType) + (slotType == SlotType.UPGRADE ? current - stored : 0);
            }
        };
    }
}
