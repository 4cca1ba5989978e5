/*
 * Gates each optional integration behind a server config toggle, and maps research keys, item
 * names and recipe ids onto those toggles. The static initializer builds one ForgeConfigSpec that
 * holds a feature option per Group plus extra thermal, GregTech, worldgen and airship values, then
 * binds CONFIG to the built spec. register() installs that spec as a server config and hooks
 * recipe, research and prerequisite filters that call back into Group.enabled(). researchGroup,
 * itemGroup and recipeGroup classify by ordered prefix, suffix and exact-name tests where the
 * first match wins, and a null group means no toggle applies.
 */
package dorvovo;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import tc4revival.config.TCConfig;

import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.config.RevivalConfig;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchPrerequisites;

public final class RevivalFeatures {
    /**
     * Each constant carries a config key, the Chinese and English descriptions handed to
     * CONFIG.feature, and a default class. The three-argument constructor supplies
     * RevivalConfig.Defaults.BENEFIT, so only AVARITIA_CATALYST and ATM_CERTIFICATE (CHALLENGE)
     * and ATM_STORAGE (CONVENIENCE) differ. In register() each key also names the group's recipe
     * gate, with dots turned into slashes.
     */
    public enum Group {
        MAID("touhou_little_maid", "车万女仆的法杖战斗、装备属性、符文护盾与充能管理；关闭后仍可取回已存放法杖。", "Touhou Little Maid wand combat, equipment, runic shielding and charging; deposited wands remain retrievable when disabled."),
        RESTORATION("thaumcraft6", "神秘时代六代设备与材料复刻。", "Devices and materials adapted from Thaumcraft 6."),
        THERMAL("thermal_dynamo", "热力系列源质能源炉。", "Thermal essentia dynamo."),
        NEURAL("neural_models", "深度怪物学习的神秘生物研究和外域预测产物配方。", "Hostile Neural Networks thaumic model research and Outer Lands prediction recipes."),
        SOUL("soul_automation", "灵魂核心绑定、安装与知识代理；关闭后保留绑定，仍可拆除核心。", "Soul core binding, installation and knowledge delegation; disabling retains bindings and permits removal."),
        AURA("aura_materials", "灵气颗粒、灵气块和液态灵气；材料独立于机械动力及附魔工艺。", "Aura granules, blocks and liquid aura; materials are independent of Create and Enchantment Industry."),
        UNIVERSAL("universal_alchemy", "通用晶簇化和金属嬗变；显式材料要素独立保留。", "Universal ore purification and metal transmutation; authored material aspects remain independent."),
        ENCHANTMENTS("enchantment_infusion", "第三方附魔的独立研究与注魔配方。", "Individual research and infusion recipes for third-party enchantments."),
        CHEMISTRY("alchemistry", "神秘材料的化学合成与分解配方。", "Alchemistry synthesis and decomposition of thaumic materials."),
        GREGTECH("gregtech", "格雷科技神秘材料、晶簇加工与源质发电设备。", "GregTech thaumic materials, cluster processing and essentia power."),
        RAILCRAFT("railcraft", "铁路神秘撬棍、源质矿车与装卸设备。", "Railcraft thaumic crowbars, essentia carts and loading equipment."),
        DRACONIC("draconic_modules", "龙之进化奥术模块，提供魔力减耗与潜能。", "Draconic Evolution arcane modules provide vis discounts and potency."),
        ALIGNMENT("thaumic_alignment", "神秘调谐；关闭时保留设备、材料与进度，暂停制作。", "Thaumic Alignment; disabling retains devices, materials and progress and pauses crafting."),
        TUBES("convenient_essentia", "炼金黄铜、源质伺服器与整套便捷源质管道；关闭后管道停止输送并保留存量。", "Alchemical brass, servos and the complete convenient essentia system. Disabled pipes stop transferring and retain contents."),
        COMPASSES("compasses", "邪术方尖碑与元始指南针定位。", "Sinister and primal compass location searches."),
        NODE_MAP("node_map", "已扫描节点地图；关闭后保留记录但停止显示和采集。", "Scanned-node map; disabling retains records but stops display and collection."),
        BACKPACKS("backpacks", "精妙背包的神秘升级、源质、法杖充能与法杖核心管理；关闭后保留库存。", "Sophisticated Backpack arcane upgrades, essentia, wand charging and focus management; inventories are retained."),
        BOTANIA("botania", "植物魔法揭示头盔、魔力墨水与护甲联动。", "Botania revealing helmets, mana ink and armor integration."),
        EVILCRAFT("evilcraft", "邪恶工艺血液杖端与血脉书写工具。", "EvilCraft blood wand cap and veined scribing tools."),
        MEKANISM("mekanism_tools", "通用机械的神秘金属多用工具。", "Mekanism thaumic-metal paxels."),
        FARMER("farmers_delight", "农夫乐事的神秘金属小刀。", "Farmer's Delight thaumic-metal knives."),
        TINKERS("tinkers", "匠魂神秘材料、特性和护甲效果。", "Tinkers' thaumic materials, traits and armor effects."),
        AVARITIA("avaritia", "无尽贪婪的元始珍珠、阿卡西记录、无限法杖与催化剂联动。", "Avaritia pearls, Akashic record, infinity wand and catalyst integration."),
        AVARITIA_CATALYST("avaritia_catalyst", "无尽催化剂增加极致元始珍珠门槛；依赖无尽贪婪联动。", "Add an extremely primordial pearl requirement to infinity catalysts; requires Avaritia integration.",
                RevivalConfig.Defaults.CHALLENGE),
        ATM_STORAGE("atm.storage", "ATM 金属压缩方块；中性存储便利在 Hardest 中保留，供证书进度使用。", "ATM compressed metal storage; neutral storage remains in Hardest to support certificate progression.",
                RevivalConfig.Defaults.CONVENIENCE),
        ATM_CERTIFICATE("atm.certificate", "ATM 证书及龙魂配方门槛；依赖 ATM 压缩存储。", "ATM certificate and dragon-soul recipe gate; requires ATM compressed storage.",
                RevivalConfig.Defaults.CHALLENGE),
        ATM_ORES("atm.ores", "ATM 维度中的神秘矿物生成；仅影响新生成区块。", "Thaumic ore generation in ATM dimensions; affects newly generated chunks only."),
        FORESTRY_BEES("forestry_bees", "林业魔法蜜蜂、蜂巢、突变、产物、效果与蜂箱设备。", "Forestry magic bees, hives, mutations, products, effects and apiary equipment."),
        PRODUCTIVE_BEES("productive_bees", "资源蜜蜂的神秘品种、转换与产物。", "Productive Bees thaumic species, conversions and products."),
        CROPS("resource_crops", "神秘农业资源作物及产物。", "Mystical Agriculture resource crops and products."),
        CREATE("create", "机械动力奥术机械、动态结构、法杖充能、源质与序列组装联动。", "Create arcane machinery, contraptions, wand charging, essentia and sequenced assembly integration."),
        INDUSTRIAL("industrial_foregoing", "工业先锋与神秘作物、源质、培育及生物处理联动。", "Industrial Foregoing thaumic crops, essentia, growing and mob processing."),
        EXTERNAL_HEAT("external_heat", "使用沉浸工程等外部热源加热神秘炼金设备。", "External heat, including Immersive Engineering, for thaumic alchemy equipment."),
        CHEMTHROWER("chemthrower", "沉浸工程化学喷射器使用神秘液体的效果。", "Immersive Engineering chemthrower effects for thaumic fluids."),
        MACHINERY("machinery_ports", "模块化机械的灵气与源质接口和配方要求；关闭后相关配方不能免费运行。", "Modular Machinery vis/essentia ports and requirements; disabled requirements never become free recipes."),
        FOOD("food_integrations", "潘马斯等食物系统与神秘食物的玩法联动；要素补充独立保留。", "Gameplay integration with food systems such as Pam's; aspect supplementation remains independent.");

        final String key; final String chinese; final String english; final RevivalConfig.Defaults defaults;
        /**
         * Assigned once per constant by the outer static initializer from the value CONFIG.feature
         * returns.
         */
        private RevivalConfig.Option option;
        Group(String key, String chinese, String english) { this(key, chinese, english, RevivalConfig.Defaults.BENEFIT); }
        Group(String key, String chinese, String english, RevivalConfig.Defaults defaults) {
            this.key = key; this.chinese = chinese; this.english = english; this.defaults = defaults;
        }
        // Dependent groups are only enabled while the group they build on is enabled too.
        public boolean enabled() {
            // The toggle is fetched through CONFIG on every call rather than cached here. The
            // dependency test calls enabled() on the parent, so ATM_CERTIFICATE with its own
            // toggle on but atm.storage off returns false.
            if (!CONFIG.option(key).get()) return false;
            return (this != ATM_CERTIFICATE || ATM_STORAGE.enabled())
                    && (this != AVARITIA_CATALYST || AVARITIA.enabled());
        }
        public RevivalConfig.Option option() { return CONFIG.option(key); }
    }

    /**
     * Built on the same builder as the values below, with a supplier that reads
     * TCConfig.SERVER.revival.profile() only when RevivalConfig invokes it, not at class load.
     */
    public static final RevivalConfig CONFIG;
    public static final ForgeConfigSpec.BooleanValue THERMAL_DRAGONSTEEL;
    public static final ForgeConfigSpec.BooleanValue THERMAL_ABYSSAL;
    public static final ForgeConfigSpec.BooleanValue ANCIENT_FOREST;
    public static final ForgeConfigSpec.DoubleValue ESSENTIA_FUEL_DURATION;
    public static final ForgeConfigSpec.IntValue AIRSHIP_FUEL_TICKS;
    public static final ForgeConfigSpec.DoubleValue AIRSHIP_TURN_SPEED;
    public static final ForgeConfigSpec.DoubleValue AIRSHIP_BEND_LENGTH;
    public static final ForgeConfigSpec.DoubleValue AIRSHIP_DEFAULT_BEND_RADIUS;
    public static final ForgeConfigSpec.DoubleValue AIRSHIP_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue AIRSHIP_POWERED_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec SPEC;
    static {
        ForgeConfigSpec.Builder spec = new ForgeConfigSpec.Builder();
        // Every group toggle is defined here, before the first push below, and the loop runs over
        // Group.values(), so there is exactly one feature per constant.
        CONFIG = new RevivalConfig(spec, true, () -> TCConfig.SERVER.revival.profile());
        for (Group group : Group.values()) group.option = CONFIG.feature(
                group.key, group.chinese, group.english, group.defaults);
        // Both thermal recipe swaps default to false, so the stock ingredients stay unless a
        // server opts in.
        spec.push("thermal_extra");
        THERMAL_DRAGONSTEEL = spec.comment("\u9f99\u94a2\u914d\u65b9\u4ee5\u795e\u79d8\u952d\u66ff\u4ee3\u954d\u952d\uff0c\u9ed8\u8ba4\u5173\u95ed\u3002 / Replace nickel with thaumium in dragonsteel; disabled by default.")
                .define("replace_dragonsteel_ingredient", false);
        THERMAL_ABYSSAL = spec.comment("\u6df1\u6e0a\u914d\u65b9\u4ee5\u865a\u7a7a\u79cd\u5b50\u66ff\u4ee3\u94bb\u77f3\u7c89\uff0c\u9ed8\u8ba4\u5173\u95ed\u3002 / Replace diamond dust with void seeds in abyssal ingots; disabled by default.")
                .define("replace_abyssal_ingredient", false);
        spec.pop();
        spec.push("gregtech");
        // Defaults to 4.0 and the spec limits it to 0.01 to 1000. Per its description, the default
        // makes essentia fuel burn four times its base duration.
        ESSENTIA_FUEL_DURATION = spec.comment(
                        "源质燃料燃烧时间倍率，默认是原时长的 4 倍；停服修改后重启世界/服务器。 / Essentia fuel duration multiplier; edit while stopped, then restart the world/server.")
                .defineInRange("essentia_fuel_duration_multiplier", 4.0, 0.01, 1000.0);
        spec.pop();
        spec.push("worldgen");
        // worldRestart() flags the value as needing a world restart to take effect, which matches
        // its description.
        ANCIENT_FOREST = spec.comment("\u8fdc\u53e4\u9b54\u6cd5\u68ee\u6797\uff1a\u9ed8\u8ba4\u5173\u95ed\uff1b\u542f\u7528\u540e\u4ec5\u5728\u9b54\u6cd5\u68ee\u6797\u5185\u90e8\u751f\u6210\uff0c\u5e76\u5f3a\u5236\u5173\u95ed\u65e7\u7248\u84dd\u8272\u9b54\u6cd5\u68ee\u6797\u3002\u9700\u91cd\u542f\u4e16\u754c\u3002 / Ancient Magical Forest interiors; disabled by default. Restart the world to apply.")
                .worldRestart().define("ancient_magical_forest", false);
        spec.pop();
        spec.push("airship");
        // Both speed multipliers default to 0.25, a quarter of the matching train speed, and
        // accept 0.0 as the lower bound.
        AIRSHIP_SPEED_MULTIPLIER = spec.comment(
                        "飞艇全局速度乘数：未加速，相对列车，同时影响最大加速度。 / Unpowered airship speed and acceleration relative to trains.")
                .defineInRange("global_speed_multiplier", 0.25D, 0.0D, 100.0D);
        AIRSHIP_POWERED_SPEED_MULTIPLIER = spec.comment(
                        "飞艇全局速度乘数：加速，相对加速列车，同时影响最大加速度。 / Powered airship speed and acceleration relative to powered trains.")
                .defineInRange("global_powered_speed_multiplier", 0.25D, 0.0D, 100.0D);
        // Limited to 0.1 to 360 degrees per second. At the default of 10, a full 360-degree turn
        // takes 36 seconds.
        AIRSHIP_TURN_SPEED = spec.comment(
                        "最大三维转向速度（度/秒），加速供魔不会提高此限制。 / Maximum 3D steering degrees per second, unaffected by boost.")
                .defineInRange("maximum_turn_degrees_per_second", 10.0D, 0.1D, 360.0D);
        // Limited to 1 to 1024 blocks, default 40.
        AIRSHIP_BEND_LENGTH = spec.comment("编辑临时弯道时允许的最大长度（格）。 / Maximum edited junction bend length in blocks.")
                .defineInRange("maximum_edited_bend_length", 40.0D, 1.0D, 1024.0D);
        AIRSHIP_DEFAULT_BEND_RADIUS = spec.comment(
                        "临时弯道默认曲率半径（格），仅用于默认生成；实际半径可因几何和长度限制小于或大于此值，不限制手动编辑。 / Preferred radius for generated bends only, not a minimum editing constraint.")
                .defineInRange("default_bend_radius", 2.0D, 0.05D, 128.0D);
        // At 20 ticks per second, the default of 1200 gives 60 seconds of boost per point of
        // potentia. The range runs from 20 ticks (1 second) to 72000 ticks (one hour).
        AIRSHIP_FUEL_TICKS = spec.comment("每点能量源质支持的加速飞行 tick 数，仅在移动时消耗计时；默认 1200（60 秒）。 / Moving boost ticks per point of potentia.")
                .defineInRange("potentia_boost_ticks", 1200, 20, 72000);
        spec.pop();
        // bind takes the finished spec, so it can only run after build(), and build() only after
        // every value above has been defined.
        SPEC = spec.build();
        CONFIG.bind(SPEC);
    }

    /**
     * Installs the server config under the given file name and every filter. The per-group loop
     * names each gate from its key with dots turned into slashes, so atm.certificate becomes
     * dorvovo:atm/certificate. Its predicate recomputes recipeGroup for each recipe id, so a
     * recipe whose group is null matches no group gate. All gates receive suppliers such as
     * group::enabled, so toggles are read when a gate is evaluated, not at registration.
     */
    public static void register() {
        FeatureRecipeCondition.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SPEC,
                "dorvovo-revival-server.toml");
        // The soul core binding recipe is left out of the per-group recipe gates.
        for (Group group : Group.values())
            FeatureRecipes.register(new ResourceLocation("dorvovo", group.key.replace('.', '/')),
                    id -> recipeGroup(id) == group && !id.toString().equals("dorvovo:soul_core_binding"),
                    group::enabled);
        // recipeGroup sends this id to itemGroup("primordial_pearl_from_fragments"), which matches
        // no rule and returns null, so only this gate covers it. The either-or rule mirrors
        // itemEnabled for primordial_fragment.
        FeatureRecipes.register(new ResourceLocation("dorvovo:pearl_fragments"),
                id -> id.toString().equals("dorvovo:collab/primordial_pearl_from_fragments"),
                () -> Group.CROPS.enabled() || Group.PRODUCTIVE_BEES.enabled());
        // Research keys are filtered with researchEnabled, the same test the prerequisite pruning
        // below uses.
        ResearchCategories.registerEnablementFilter(
                new ResourceLocation("dorvovo:features"),
                RevivalFeatures::researchEnabled);
        // Both the visible and the hidden parent lists are pruned with the same test, so a
        // disabled research never stays as a parent of a shown entry.
        ResearchPrerequisites.register(
                new ResourceLocation("dorvovo:features"),
                (entry, catalog, parents) -> new ResearchPrerequisites.Parents(
                        parents.visible().stream().filter(RevivalFeatures::researchEnabled).toList(),
                        parents.hidden().stream().filter(RevivalFeatures::researchEnabled).toList()));
    }

    /**
     * dorvovo:ESSENTIA_SWITCH is always off, even though researchGroup would map it to CREATE.
     * Migrated keys are always on, before any group lookup. A key with no group counts as enabled.
     */
    public static boolean researchEnabled(String key) {
        if (key.equals("dorvovo:ESSENTIA_SWITCH")) return false;
        if (FeatureOwnership.migratedResearch(key)) return true;
        Group group = researchGroup(key);
        return group == null || group.enabled();
    }

    /**
     * The two bare keys without a namespace go to TUBES, and any other key must start with
     * dorvovo: or the result is null. Tests run in order, so prefix and suffix rules win over the
     * switch: dorvovo:MB_HIVE returns FORESTRY_BEES from the MB_ prefix, and dorvovo:X_UPGRADE
     * returns BACKPACKS.
     */
    public static Group researchGroup(String key) {
        if (key.equals("ALCHEMICALBRASS") || key.equals("CONVENIENTTUBES")) return Group.TUBES;
        if (!key.startsWith("dorvovo:")) return null;
        // This strips the namespace, e.g. "dorvovo:SOUL_CORE" becomes "SOUL_CORE".
        String name = key.substring(key.indexOf(':') + 1);
        if (name.startsWith("AIRSHIP")) return Group.CREATE;
        if (name.equals("GUIDE_CREATE")) return Group.CREATE;
        if (name.equals("SOLID_AURA")) return Group.AURA;
        if (name.startsWith("RESTORED_")) return Group.RESTORATION;
        if (name.equals("ESSENTIA_DYNAMO")) return Group.THERMAL;
        if (name.equals("NEURAL_MODELS")) return Group.NEURAL;
        if (name.equals("KINETIC_FOCUS") || name.equals("RELOCATION_FOCUS")
                || name.equals("THAUMIC_CRUSHING_WHEEL"))
            return Group.CREATE;
        if (name.startsWith("ENCHANT/") || name.equals("UNIVERSAL_ENCHANTMENTS"))
            return Group.ENCHANTMENTS;
        if (name.startsWith("MB_") || name.equals("MAGIC_BEES"))
            return Group.FORESTRY_BEES;
        if (name.endsWith("_UPGRADE")) return Group.BACKPACKS;
        // Exact and case-sensitive: only the lowercase alignment maps to ALIGNMENT, so
        // dorvovo:ALIGNMENT returns null.
        return switch (name) {
            case "alignment" -> Group.ALIGNMENT;
            case "SOUL_CORE" -> Group.SOUL;
            case "UNIVERSAL_CLUSTERS", "UNIVERSAL_TRANSMUTATION" -> Group.UNIVERSAL;
            case "ARCANE_MODULES" -> Group.DRACONIC;
            case "GT_MATERIALS", "ESSENTIA_ENGINE" -> Group.GREGTECH;
            case "ESSENTIA_RAILWAY" -> Group.RAILCRAFT;
            case "SINISTER_COMPASS", "PRIMAL_COMPASS" -> Group.COMPASSES;
            case "SCANNED_NODE_MAP" -> Group.NODE_MAP;
            case "MACHINE_ASPECT_PORTS" -> Group.MACHINERY;
            case "THAUMATURGE_CERTIFICATE" -> Group.ATM_CERTIFICATE;
            case "BIG_PEARL", "AKASHIC" -> Group.AVARITIA;
            case "ARCANE_ASSEMBLY", "SOLID_AURA", "ARCANE_CONTRAPTIONS", "THAUMIC_CASING", "ARCANE_MOTOR", "ARCANE_BURNER", "THAUMIC_CRANK", "VOID_MECHANISMS", "WAND_CHARGER", "ARCANE_SUSPENSION", "ARCANE_MAGNET", "FLOATING_DEPOT", "ESSENTIA_SPOUT", "ESSENTIA_SWITCH", "PORTABLE_ESSENTIA" -> Group.CREATE;
            default -> null;
        };
    }

    /**
     * Four names are decided before any group lookup. airship_core and essentia_stockpile_switch
     * are always off, alchemical_brass_sheet needs both CREATE and TUBES, and primordial_fragment
     * needs either CROPS or PRODUCTIVE_BEES. Any other name with a null group counts as enabled.
     */
    public static boolean itemEnabled(String name) {
        if (name.equals("airship_core")) return false;
        if (name.equals("essentia_stockpile_switch")) return false;
        if (name.equals("alchemical_brass_sheet")) return Group.CREATE.enabled() && Group.TUBES.enabled();
        if (name.equals("primordial_fragment")) return Group.CROPS.enabled() || Group.PRODUCTIVE_BEES.enabled();
        Group group = itemGroup(name);
        return group == null || group.enabled();
    }

    /**
     * Checks run top-down and the first match wins, so the broad tests near the end only see names
     * the earlier ones let through. The migratedItem test sits after the airship, aura, Create
     * focus and arcane_crafter rules, so those names keep their group even when migrated.
     */
    public static Group itemGroup(String name) {
        if (name.startsWith("airship_")) return Group.CREATE;
        if (Set.of("solid_aura", "solid_aura_block", "aura_bucket", "aura", "flowing_aura").contains(name))
            return Group.AURA;
        if (name.equals("focus_kinetic") || name.equals("focus_relocation")
                || name.equals("thaumic_crushing_wheel")
                || name.equals("incomplete_thaumic_crushing_wheel"))
            return Group.CREATE;
        if (name.equals("arcane_crafter")) return Group.RESTORATION;
        // From here on, a migrated name returns null, and its item is then treated as enabled by
        // itemEnabled.
        if (FeatureOwnership.migratedItem(name)) return null;
        if (name.equals("outerlands_prediction")) return Group.NEURAL;
        if (name.equals("essentia_dynamo")) return Group.THERMAL;
        if (name.equals("alchemical_brass_sheet")) return Group.CREATE;
        if (Set.of("thaumic_casing", "thaumic_magnetic_casing", "thaumium_sheet",
                "void_sheet", "arcane_motor", "thaumic_hand_crank",
                "empty_arcane_blaze_burner", "arcane_blaze_burner",
                "void_sandpaper", "portable_essentia_interface", "wand_charger", "magic_hand",
                "void_backtank", "void_backtank_placeable",
                "essentia_stockpile_switch",
                "arcane_suspension_coupler", "arcane_kinetic_magnet",
                "arcane_floating_depot", "essentia_spout",
                "incomplete_essentia_infusion").contains(name))
            return Group.CREATE;
        if (name.equals("soul_core")) return Group.SOUL;
        if (name.equals("ore_cluster")) return Group.UNIVERSAL;
        // Uses contains, so any name with essentia_input_hatch anywhere in it is sent to GREGTECH.
        if (name.contains("essentia_input_hatch") || name.equals("arcane_machine_casing")
                || name.equals("large_essentia_generator")) return Group.GREGTECH;
        if (name.endsWith("_crowbar") || name.equals("essentia_minecart")
                || name.equals("essentia_loader") || name.equals("essentia_unloader"))
            return Group.RAILCRAFT;
        if (name.endsWith("alchemical_mechanism") || name.endsWith("infused_mechanism")
                || Set.of("solid_aura", "solid_aura_block", "aura_bucket", "aura")
                .contains(name)) return Group.CREATE;
        // Both conditions are required, as in item_x_arcane; a name with only one of them falls
        // through.
        if (name.endsWith("_arcane") && name.startsWith("item_"))
            return Group.DRACONIC;
        if (Set.of("alignment_core", "positive_pedestal", "negative_pedestal",
                "stack_positive_pedestal", "stack_negative_pedestal", "aligned_crystal")
                .contains(name)) return Group.ALIGNMENT;
        if (name.startsWith("convenient_") || name.equals("essentia_servo")
                || name.equals("alchemical_brass")
                || name.equals("alchemical_brass_ingot"))
            return Group.TUBES;
        // Uses contains rather than a prefix, so any remaining name with compass anywhere in it
        // goes to COMPASSES.
        if (name.contains("compass")) return Group.COMPASSES;
        if (name.endsWith("_upgrade")) return Group.BACKPACKS;
        if (name.startsWith("machine_") || name.equals("vis_bridge")) return Group.MACHINERY;
        if (name.contains("revealing_helmet") || name.equals("mana_inkwell"))
            return Group.BOTANIA;
        if (name.startsWith("veined_scribing_tools") || name.equals("blood_wand_cap"))
            return Group.EVILCRAFT;
        if (name.endsWith("_paxel")) return Group.MEKANISM;
        if (name.endsWith("_knife")) return Group.FARMER;
        if (name.equals("thaumium_material") || name.startsWith("tinkers/")) return Group.TINKERS;
        if (name.equals("warp_ward")) return Group.BOTANIA;
        if (name.equals("akashic_record") || name.equals("infinity_wand")
                || name.equals("extremely_primordial_pearl")) return Group.AVARITIA;
        if (name.equals("thaumaturge_certificate")) return Group.ATM_CERTIFICATE;
        // Catch-all for any remaining name containing _block, for example thaumium_block.
        // solid_aura_block never reaches this test because the aura set above claims it first.
        if (name.contains("_block")) return Group.ATM_STORAGE;
        // Because the _block test runs first, a bee_ or frame_ name that also contains _block
        // resolves to ATM_STORAGE instead.
        if (name.startsWith("bee_") || name.startsWith("frame_")
                || name.equals("magic_apiary") || name.equals("vis_aura_provider")
                || name.equals("thaumium_scoop") || name.equals("thaumium_grafter"))
            return Group.FORESTRY_BEES;
        return null;
    }

    /**
     * Migrated recipes return null first. A few dorvovo paths are pinned before the namespace
     * checks, ids whose m_135827_() is mysticalagriculture or productivebees get their own two
     * rules, and any other non-dorvovo id returns null. In the final fallback, arcane/soul_core
     * yields soul_core and so SOUL. A path with no slash has lastIndexOf -1, so the whole path is
     * passed on.
     */
    public static Group recipeGroup(ResourceLocation id) {
        if (FeatureOwnership.migratedRecipe(id.toString())) return null;
        String path = id.m_135815_();
        if (id.m_135827_().equals("dorvovo") && Set.of(
                "expansion/solid_aura_block", "expansion/solid_aura").contains(path))
            return Group.AURA;
        // These two atm/ paths are caught before the general atm/ rule below, which would
        // otherwise send them to ATM_STORAGE.
        if (id.m_135827_().equals("dorvovo") && (path.equals("atm/alchemical_brass_block")
                || path.equals("atm/alchemical_brass_block_unpack")))
            return Group.RESTORATION;
        if (id.m_135827_().equals("dorvovo") && path.startsWith("restored/"))
            return Group.RESTORATION;
        if (id.m_135827_().equals("dorvovo") && path.startsWith("thermal/"))
            return Group.THERMAL;
        if (id.m_135827_().equals("dorvovo") && path.startsWith("neural/"))
            return Group.NEURAL;
        // Matches omniverse_ anywhere in the path, not only as a prefix.
        if (id.m_135827_().equals("mysticalagriculture") && path.contains("omniverse_"))
            return Group.CROPS;
        if (id.m_135827_().equals("productivebees") && path.startsWith("centrifuge/dorvovo/"))
            return Group.PRODUCTIVE_BEES;
        if (!id.m_135827_().equals("dorvovo")) return null;
        if (path.startsWith("tinkers/")) return Group.TINKERS;
        if (path.startsWith("meat_treat/")) return Group.FOOD;
        if (path.startsWith("collab/infinity_wand")) return Group.AVARITIA;
        if (path.startsWith("universal/")) return Group.UNIVERSAL;
        if (path.startsWith("enchantment/")) return Group.ENCHANTMENTS;
        if (path.startsWith("expansion/chemistry/")) return Group.CHEMISTRY;
        if (path.startsWith("expansion/laser/")) return Group.INDUSTRIAL;
        // Liquid aura is gated by CREATE, while the two solid aura recipes above go to AURA.
        if (path.equals("expansion/liquid_aura")) return Group.CREATE;
        if (path.equals("expansion/nucleosynthesis_pearl")) return Group.MEKANISM;
        if (path.equals("soul_core_binding")) return Group.SOUL;
        if (path.startsWith("arcane/convenient_") || path.equals("arcane/essentia_servo")
                || path.equals("crucible/alchemical_brass"))
            return Group.TUBES;
        // Only paths ending in thaumaturge_certificate go to ATM_CERTIFICATE. For example,
        // atm/thaumium_block goes to ATM_STORAGE.
        if (path.startsWith("atm/"))
            return path.endsWith("thaumaturge_certificate") ? Group.ATM_CERTIFICATE : Group.ATM_STORAGE;
        if (path.startsWith("collab/crops/")) return Group.CROPS;
        if (path.startsWith("collab/machinery/")) return Group.MACHINERY;
        if (path.startsWith("gt/")) return Group.GREGTECH;
        if (path.startsWith("create/") || path.startsWith("generated_create/")
                || path.startsWith("airship/"))
            return Group.CREATE;
        if (path.startsWith("railcraft/")) return Group.RAILCRAFT;
        // The two suffix tests are joined by || before the ternary applies, so
        // collab/bees/x_produce and collab/bees/x_conversion give PRODUCTIVE_BEES, and any other
        // collab/bees/ path gives FORESTRY_BEES.
        if (path.startsWith("collab/bees/")) return path.endsWith("_conversion")
                || path.endsWith("_produce") ? Group.PRODUCTIVE_BEES : Group.FORESTRY_BEES;
        // Remaining recipes fall back to the group of the item named by the last path segment.
        return itemGroup(path.substring(path.lastIndexOf('/') + 1));
    }

    /**
     * Only static members are used; the private constructor blocks instantiation.
     */
    private RevivalFeatures() {
    }
}
