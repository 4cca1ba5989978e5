/*
 * Scripts a set of Ponder tutorial scenes as static methods, each taking a PonderStage and driving
 * it one call after another, so the call order is the scene's timeline. Most steps go through the
 * stage: revealing regions, showing text under short key strings for a number of ticks, waiting,
 * simulated clicks, block swaps and tag edits. A few steps reach past the stage to p.scene.world()
 * to spawn and remove item entities or to configure a typed block entity directly. formAltar and
 * pedestal are shared by the two infusion scenes.
 */
package dorvovo.compat.ponder;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AdvancedAlchemyStructure;
import tc4revival.content.ArcaneBoreBlockEntity;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.EldritchPortalBlockEntity;
import tc4revival.content.EnergizedNodeBlockEntity;
import tc4revival.content.InfernalFurnaceStructure;
import tc4revival.content.NodeJarBlockEntity;
import tc4revival.content.NodeJarData;

/**
 * Holds no state; every scene works only on the PonderStage it is given.
 */
final class ThaumcraftScenes {
    /**
     * The two table halves are set with opposite facings, master east at x=1 and extension west at
     * x=2, after the scribing tools are clicked on the first block.
     */
    static void tables(PonderStage p) {
        p.show(1, 1, 2);
        p.text("purpose", 70, 1, 1, 2);
        p.show(2, 1, 2);
        p.waitFor(15);
        p.right(1, 1, 2, "thaumcraft:scribing_tools", false);
        p.waitFor(25);
        p.block(1, 1, 2, "thaumcraft:table", "part", "master", "facing", "east");
        p.block(2, 1, 2, "thaumcraft:table", "part", "extension", "facing", "west");
        p.key();
        p.text("research", 90, 1, 1, 2);
        p.show(3, 1, 3);
        p.wand(3, 1, 3);
        p.waitFor(25);
        p.block(3, 1, 3, "thaumcraft:arcane_workbench");
        p.text("arcane", 80, 3, 1, 3);
        p.right(1, 1, 2, null, false);
        p.text("use", 90, 1, 1, 2);
    }

    static void crucible(PonderStage p) {
        p.show(2, 1, 2);
        p.show(2, 2, 2);
        p.wand(2, 2, 2);
        p.waitFor(25);
        p.block(2, 2, 2, "thaumcraft:crucible");
        p.text("form", 80, 2, 2, 2);
        // The red outline marks the block under the crucible at (2,1,2), the same spot the heat
        // text points to.
        p.outline("heat", p.pos(2, 1, 2), PonderPalette.RED, 80);
        p.text("heat", 80, 2, 1, 2);
        p.key();
        p.right(2, 2, 2, "minecraft:water_bucket", false);
        // Filling sets FluidName, Amount 1000 and Heat 200 and drops the Empty tag, which the wand
        // cleanup writes back later.
        p.nbt(2, 2, 2, n -> {
            n.m_128359_("FluidName", "water");
            n.m_128405_("Amount", 1000);
            n.m_128376_("Heat", (short) 200);
            n.m_128473_("Empty");
        });
        p.text("water", 75, 2, 2, 2);
        // A stack of four logs is built first, so the falling entity carries a count above one.
        ItemStack wood = PonderStage.item("thaumcraft:greatwood_log");
        wood.m_41764_(4);
        // The link is kept so that this same entity can be removed after the 25-tick wait; it
        // spawns one block above the crucible with a small downward velocity.
        ElementLink<EntityElement> input = p.scene.world().createItemEntity(PonderStage.center(2, 3, 2), new Vec3(0.0, -0.12, 0.0), wood);
        p.waitFor(25);
        p.scene.world().modifyEntity(input, Entity::m_146870_);
        // Once the logs vanish, the crucible holds 12 arbor and 4 praecantatio, each looked up
        // with require on the aspect catalog.
        p.nbt(2, 2, 2, n -> AspectNbt.write(n, new AspectAmounts().add(TCAspects.catalog().require("arbor"), 12).add(TCAspects.catalog().require("praecantatio"), 4)));
        p.text("recipe", 100, 2, 2, 2);
        ElementLink<EntityElement> catalyst = p.scene.world().createItemEntity(PonderStage.center(2, 3, 2), new Vec3(0.0, -0.12, 0.0), PonderStage.item("minecraft:iron_ingot"));
        p.waitFor(25);
        p.scene.world().modifyEntity(catalyst, Entity::m_146870_);
        // The catalyst costs 50 units of water (1000 down to 950) and all of the praecantatio, so
        // only the 12 arbor are written back.
        p.nbt(2, 2, 2, n -> {
            n.m_128405_("Amount", 950);
            AspectNbt.write(n, new AspectAmounts().add(TCAspects.catalog().require("arbor"), 12));
        });
        // The product spawns at the same point as the inputs, but with an upward and slightly
        // northward velocity.
        p.scene.world().createItemEntity(PonderStage.center(2, 3, 2), new Vec3(0.0, 0.1, -0.04), PonderStage.item("thaumcraft:thaumium_ingot"));
        p.text("result", 100, 2, 2, 2);
        p.right(2, 2, 2, "thaumcraft:casting_wand", true);
        p.waitFor(20);
        // The wand click empties the crucible: Amount goes to 0, Empty returns as a string tag,
        // and Aspects is removed entirely.
        p.nbt(2, 2, 2, n -> {
            n.m_128405_("Amount", 0);
            n.m_128359_("Empty", "Empty");
            n.m_128473_("Aspects");
        });
        p.text("clean", 90, 2, 2, 2, PonderPalette.RED);
    }

    static void distillation(PonderStage p) {
        p.show(1, 1, 3);
        p.right(1, 1, 3, "minecraft:coal", false);
        p.text("furnace", 80, 1, 1, 3);
        p.show(1, 2, 3);
        // The alembic starts with 24 ignis, the total that the transfer loop below splits between
        // alembic and jar.
        p.nbt(1, 2, 3, n -> { n.m_128359_("aspect", "ignis"); n.m_128376_("amount", (short) 24); });
        p.text("alembic", 80, 1, 2, 3);
        p.key();
        p.show(2, 2, 3, 5, 2, 3);
        p.show(5, 1, 3);
        p.text("top", 80, 5, 2, 3);
        p.line(1, 2, 3, 5, 2, 3, PonderPalette.BLUE, 100);
        // Five steps move ignis in fours: the jar shows 4, 8, 12, 16 and 20 while the alembic
        // drops to 20, 16, 12, 8 and 4, so the pair always sums to 24.
        for (int amount = 4; amount <= 20; amount += 4) {
            p.jar(5, 1, 3, "ignis", amount, false);
            // A separate variable is needed because the lambda may capture only an effectively
            // final value, and amount changes on every iteration.
            int left = 24 - amount;
            p.nbt(1, 2, 3, n -> n.m_128376_("amount", (short) left));
            p.waitFor(10);
        }
        p.text("suction", 100, 3, 2, 3);
        p.right(5, 1, 3, "thaumcraft:jar_label", false);
        // The count matches the last loop step and is redrawn with the final flag true once the
        // label is applied.
        p.jar(5, 1, 3, "ignis", 20, true);
        p.text("label", 100, 5, 1, 3);
        // 64 stands for a full jar; after the swap to a void jar, the same 64 is set again so both
        // blocks show the same fill.
        p.jar(5, 1, 3, "ignis", 64, true);
        p.text("full", 85, 5, 1, 3, PonderPalette.RED);
        p.block(5, 1, 3, "thaumcraft:void_jar");
        p.jar(5, 1, 3, "ignis", 64, true);
        p.text("void", 90, 5, 1, 3, PonderPalette.RED);
    }

    static void suction(PonderStage p) {
        // Jars at both ends of the pipe row, ignis at x=1 and aqua at x=5 with 24 each, set up the
        // conflict outlined over the pipes between them.
        p.show(1, 1, 3, 5, 2, 3);
        p.show(3, 1, 1, 3, 2, 2);
        p.jar(1, 1, 3, "ignis", 24, true);
        p.jar(5, 1, 3, "aqua", 24, true);
        p.outline("conflict", p.box(2, 2, 3, 4, 2, 3), PonderPalette.RED, 100);
        p.text("conflict", 100, 3, 2, 3, PonderPalette.RED);
        p.key();
        p.wand(3, 2, 3);
        // The wand click stores six open flags with only the last one cleared, on the pipe at
        // (3,2,3).
        p.nbt(3, 2, 3, n -> n.m_128382_("open", new byte[]{1, 1, 1, 1, 1, 0}));
        p.text("disconnect", 80, 3, 2, 3);
        p.block(2, 2, 3, "thaumcraft:essentia_filter");
        p.nbt(2, 2, 3, n -> n.m_128359_("AspectFilter", "ignis"));
        p.right(2, 2, 3, "thaumcraft:jar_label", false);
        p.text("filter", 80, 2, 2, 3);
        p.key();
        p.block(4, 2, 3, "thaumcraft:essentia_valve");
        // The valve starts with flow true and its side set to UP's ordinal; after the click and a
        // 25-tick wait, flow is turned off.
        p.nbt(4, 2, 3, n -> { n.m_128379_("flow", true); n.m_128405_("side", Direction.UP.ordinal()); });
        p.right(4, 2, 3, null, false);
        p.waitFor(25);
        p.nbt(4, 2, 3, n -> n.m_128379_("flow", false));
        p.text("valve", 85, 4, 2, 3);
        p.block(4, 2, 3, "thaumcraft:essentia_restrictor");
        p.text("restrict", 85, 4, 2, 3);
        // The one-way pipe reuses the valve position, with its side changed to WEST's ordinal; the
        // output line drawn next runs from x=3 to x=5.
        p.block(4, 2, 3, "thaumcraft:essentia_oneway");
        p.nbt(4, 2, 3, n -> n.m_128405_("side", Direction.WEST.ordinal()));
        p.line(3, 2, 3, 5, 2, 3, PonderPalette.OUTPUT, 80);
        p.text("oneway", 85, 4, 2, 3);
        // The buffer replaces the middle pipe, and the block beside it at (3,2,4) is revealed
        // afterwards.
        p.block(3, 2, 3, "thaumcraft:essentia_buffer");
        p.show(3, 2, 4);
        p.text("buffer", 100, 3, 2, 3);
    }

    static void infusionBuild(PonderStage p) {
        p.show(2, 1, 2, 4, 1, 4);
        p.text("lower", 90, 2, 1, 2);
        p.show(2, 2, 2, 4, 2, 4);
        p.text("upper", 80, 2, 2, 2);
        p.show(3, 3, 3);
        p.text("matrix", 85, 3, 3, 3);
        // The green box spans y=2 from z=2 to z=4 at x=3, the cells between the upper corners.
        p.outline("air", p.box(3, 2, 2, 3, 2, 4), PonderPalette.GREEN, 80);
        p.text("air", 80, 3, 2, 3);
        p.key();
        p.wand(3, 3, 3);
        p.waitFor(25);
        formAltar(p, 3, 1, 3, "thaumcraft", "infusion");
        p.text("activate", 110, 3, 3, 3);
        p.scene.rotateCameraY(45.0f);
        p.waitFor(30);
    }

    /**
     * Turns the four diagonal neighbours of (x, z) at height y into pillars with tops one block
     * higher, then marks the block two above (x, y, z) Active. For example, a call at (3,1,3)
     * activates (3,3,3), where both infusion scenes use the wand. Block ids are built as
     * namespace:family_pillar and namespace:family_pillar_top.
     */
    static void formAltar(PonderStage p, int x, int y, int z, String namespace, String family) {
        for (int dx : new int[]{-1, 1}) for (int dz : new int[]{-1, 1}) {
            p.block(x + dx, y, z + dz, namespace + ":" + family + "_pillar");
            p.block(x + dx, y + 1, z + dz, namespace + ":" + family + "_pillar_top");
            // each corner pillar gets its own orientation (2..5)
            int rotation = 2 + (dx + 1) + (dz + 1) / 2;
            // The loop visits dx before dz, giving orientation 2 at (-1,-1), 3 at (-1,1), 4 at
            // (1,-1) and 5 at (1,1); rotation is a per-iteration copy, so each lambda keeps its
            // own value.
            p.nbt(x + dx, y, z + dz, n -> n.m_128344_("orientation", (byte) rotation));
        }
        p.nbt(x, y + 2, z, n -> n.m_128379_("Active", true));
    }

    /**
     * Replaces slot 0 of the pedestal block entity at (x, y, z) with the item resolved through
     * PonderStage.item, or with ItemStack.f_41583_ when item is null, which the infusion scene
     * uses to clear each outer pedestal.
     */
    static void pedestal(PonderStage p, int x, int y, int z, String item) {
        p.scene.world().modifyBlockEntity(PonderStage.at(x, y, z), ArcanePedestalBlockEntity.class,
                t -> t.m_6836_(0, item == null ? ItemStack.f_41583_ : PonderStage.item(item)));
    }

    static void infusion(PonderStage p) {
        p.scene.rotateCameraY(35.0f);
        p.show(3, 1, 3, 5, 3, 5);
        formAltar(p, 4, 1, 4, "thaumcraft", "infusion");
        pedestal(p, 4, 1, 4, "thaumcraft:thaumium_pickaxe");
        p.text("center", 85, 4, 1, 4);
        // The four ingredient pedestals sit three blocks from the centre along each axis.
        p.show(1, 1, 4); p.show(7, 1, 4); p.show(4, 1, 1); p.show(4, 1, 7);
        pedestal(p, 1, 1, 4, "thaumcraft:fire_shard");
        pedestal(p, 7, 1, 4, "thaumcraft:fire_shard");
        pedestal(p, 4, 1, 1, "minecraft:diamond");
        pedestal(p, 4, 1, 7, "thaumcraft:greatwood_log");
        p.text("ingredients", 90, 1, 1, 4);
        p.show(1, 1, 1); p.show(7, 1, 1); p.show(1, 1, 7);
        // Three of the four diagonal corners hold a jar with 8 of one aspect; all three are set to
        // 0 once the essentia line is drawn.
        p.jar(1, 1, 1, "ignis", 8, true);
        p.jar(7, 1, 1, "perfodio", 8, true);
        p.jar(1, 1, 7, "sensus", 8, true);
        p.key();
        p.wand(4, 3, 4);
        p.line(1, 1, 1, 4, 3, 4, PonderPalette.BLUE, 100);
        p.text("essentia", 100, 1, 1, 1);
        p.jar(1, 1, 1, "ignis", 0, true);
        p.jar(7, 1, 1, "perfodio", 0, true);
        p.jar(1, 1, 7, "sensus", 0, true);
        // Each outer pedestal in turn gets a 30-tick line to the matrix at (4,3,4), a 25-tick
        // wait, and then an empty slot, so the ingredients vanish one after another.
        for (int[] pos : new int[][]{{1, 1, 4}, {7, 1, 4}, {4, 1, 1}, {4, 1, 7}}) {
            p.line(pos[0], pos[1], pos[2], 4, 3, 4, PonderPalette.INPUT, 30);
            p.waitFor(25);
            pedestal(p, pos[0], pos[1], pos[2], null);
        }
        // The centre item is swapped for the result only after all four outer pedestals are empty.
        pedestal(p, 4, 1, 4, "thaumcraft:elemental_pickaxe");
        p.text("result", 80, 4, 1, 4);
        p.key();
        p.show(2, 1, 2); p.show(6, 1, 6);
        p.outline("symmetry", p.box(1, 1, 1, 7, 1, 7), PonderPalette.GREEN, 100);
        p.text("stability", 100, 2, 1, 2);
        // Hiding the east pedestal at (7,1,4) breaks the symmetric layout that was just outlined,
        // and the risk text points at the gap.
        p.hide(7, 1, 4, 7, 1, 4);
        p.outline("missing", p.pos(7, 1, 4), PonderPalette.RED, 90);
        p.text("risk", 95, 7, 1, 4, PonderPalette.RED);
    }

    static void thaumatorium(PonderStage p) {
        p.show(2, 1, 2, 2, 2, 2);
        p.text("base", 80, 2, 2, 2);
        p.show(2, 3, 2);
        p.waitFor(15);
        p.show(2, 4, 2);
        p.text("stack", 80, 2, 3, 2);
        p.key();
        p.wand(2, 3, 2);
        p.waitFor(25);
        // The stacked pair becomes one thaumatorium: the lower block has upper false and the one
        // above has upper true, both facing north.
        p.block(2, 3, 2, "thaumcraft:thaumatorium", "upper", "false", "facing", "north");
        p.block(2, 4, 2, "thaumcraft:thaumatorium", "upper", "true", "facing", "north");
        p.text("activate", 100, 2, 3, 2);
        p.show(0, 2, 2, 1, 3, 2);
        p.show(3, 3, 2, 3, 4, 2);
        p.text("supply", 100, 1, 3, 2);
        p.right(2, 3, 2, null, false);
        p.text("recipe", 100, 2, 3, 2);
        p.right(3, 4, 2, "minecraft:iron_ingot", false);
        p.waitFor(30);
        p.jar(0, 2, 2, "praecantatio", 28, true);
        // The product spawns at (2,3,1), on the north side that the blocks face, after the side
        // jar is set to 28 praecantatio.
        p.scene.world().createItemEntity(PonderStage.center(2, 3, 1), new Vec3(0.0, 0.05, -0.04), PonderStage.item("thaumcraft:thaumium_ingot"));
        p.text("result", 90, 2, 3, 1);
        p.show(2, 3, 3);
        p.text("memory", 80, 2, 3, 3);
    }

    static void advancedAlchemy(PonderStage p) {
        p.show(3, 1, 3);
        p.text("core", 70, 3, 1, 3);
        p.show(2, 1, 2, 4, 1, 4);
        p.text("bottom", 85, 2, 1, 2);
        p.show(2, 2, 2); p.show(2, 2, 4); p.show(4, 2, 2); p.show(4, 2, 4);
        p.text("corners", 85, 2, 2, 2);
        p.show(3, 2, 2); p.show(2, 2, 3); p.show(4, 2, 3); p.show(3, 2, 4);
        p.text("edges", 90, 3, 2, 2);
        p.key();
        p.wand(3, 2, 2);
        p.waitFor(25);
        // Walks the 3 by 2 by 3 box around (3,1,3); AdvancedAlchemyStructure.part gives each
        // offset's part index, and offsets where it is negative are left untouched.
        for (int x = -1; x <= 1; x++) for (int y = 0; y <= 1; y++) for (int z = -1; z <= 1; z++) {
            int part = AdvancedAlchemyStructure.part(x, y, z);
            if (part >= 0) p.block(3 + x, 1 + y, 3 + z, "thaumcraft:advanced_alchemy_furnace", "part", Integer.toString(part));
        }
        p.text("activate", 110, 3, 1, 3);
        p.poweredNode(1, 1, 0);
        p.text("power", 100, 1, 2, 0);
        p.show(5, 1, 3, 6, 2, 3);
        p.text("operation", 100, 3, 1, 3);
        ElementLink<EntityElement> input = p.scene.world().createItemEntity(PonderStage.center(3, 3, 3), new Vec3(0.0, -0.1, 0.0), PonderStage.item("minecraft:coal"));
        p.waitFor(30);
        p.scene.world().modifyEntity(input, Entity::m_146870_);
        p.line(3, 1, 3, 6, 2, 3, PonderPalette.OUTPUT, 90);
        // The jar at the end of the output line shows 2 ignis after the single coal is consumed.
        p.jar(6, 1, 3, "ignis", 2, true);
        p.text("result", 90, 6, 1, 3);
    }

    static void infernal(PonderStage p) {
        p.show(2, 1, 2, 4, 1, 4);
        p.text("bottom", 90, 3, 1, 3);
        p.show(2, 2, 2, 4, 2, 4);
        p.text("middle", 100, 3, 2, 3);
        p.outline("outlet", p.pos(3, 2, 2), PonderPalette.OUTPUT, 80);
        p.text("outlet", 90, 3, 2, 2);
        p.show(2, 3, 2, 4, 3, 4);
        p.text("top", 90, 3, 3, 3);
        p.key();
        p.wand(3, 2, 2);
        p.waitFor(25);
        // Covers local coordinates 0 to 2 on each axis, from (2,1,2) to (4,3,4); the skipped local
        // (1,2,1) is world (3,3,3), the top centre, so 26 blocks are converted. Each block takes
        // the north-facing part index, a layer equal to local y, and a north facing.
        for (int x = 0; x < 3; x++) for (int y = 0; y < 3; y++) for (int z = 0; z < 3; z++) {
            if (x == 1 && y == 2 && z == 1) continue;
            p.block(x + 2, y + 1, z + 2, "thaumcraft:infernal_furnace", "part",
                    Integer.toString(InfernalFurnaceStructure.part(x, y, z, Direction.NORTH)), "layer",
                    Integer.toString(y), "facing", "north");
        }
        p.text("activate", 110, 3, 2, 2);
        ElementLink<EntityElement> input = p.scene.world().createItemEntity(PonderStage.center(3, 4, 3), new Vec3(0.0, -0.1, 0.0), PonderStage.item("minecraft:raw_iron"));
        p.waitFor(35);
        p.scene.world().modifyEntity(input, Entity::m_146870_);
        // The ingot appears at (3,2,1), just north of the outlet at (3,2,2), after the raw iron
        // dropped in above the top is removed.
        p.scene.world().createItemEntity(PonderStage.center(3, 2, 1), new Vec3(0.0, 0.1, -0.06), PonderStage.item("minecraft:iron_ingot"));
        p.text("smelt", 95, 3, 2, 2);
        p.scene.rotateCameraY(90.0f);
        p.waitFor(30);
        p.show(5, 2, 3);
        p.text("bellows", 95, 5, 2, 3);
    }

    static void nodeJar(PonderStage p) {
        p.show(2, 2, 2);
        p.text("node", 75, 2, 2, 2);
        p.show(1, 1, 1, 3, 1, 3);
        p.show(1, 2, 1, 3, 2, 3);
        p.show(1, 3, 1, 3, 3, 3);
        p.text("glass", 95, 1, 2, 2);
        p.show(1, 4, 1, 3, 4, 3);
        p.text("cap", 85, 2, 4, 2);
        p.key();
        p.wand(2, 4, 2);
        p.text("cost", 110, 2, 4, 2);
        // Clears the whole 3 by 4 by 3 box, node included, so the glass and cap vanish in one step
        // before the jar is placed at its centre.
        p.scene.world().setBlocks(p.box(1, 1, 1, 3, 4, 3), PonderStage.state("minecraft:air"), false);
        p.block(2, 2, 2, "thaumcraft:node_jar");
        // The jar is configured right after placement; the release step later passes the same
        // aspects, type and tag string to the aura node.
        p.scene.world().modifyBlockEntity(PonderStage.at(2, 2, 2), NodeJarBlockEntity.class,
                t -> t.configure(new NodeJarData(PonderStage.nodeAspects(), AuraNodeType.NORMAL, null, "ponder")));
        p.text("portable", 85, 2, 2, 2);
        p.wand(2, 2, 2);
        p.waitFor(25);
        p.block(2, 2, 2, "thaumcraft:aura_node");
        p.scene.world().modifyBlockEntity(PonderStage.at(2, 2, 2), AuraNodeBlockEntity.class,
                t -> t.configure(PonderStage.nodeAspects(), AuraNodeType.NORMAL, null, "ponder", false));
        p.text("release", 95, 2, 2, 2, PonderPalette.RED);
    }

    static void energize(PonderStage p) {
        p.show(2, 1, 2); p.show(2, 2, 2);
        p.text("stabilizer", 85, 2, 1, 2);
        p.show(2, 3, 2); p.text("converter", 85, 2, 3, 2);
        p.show(3, 3, 2); p.key();
        p.right(3, 3, 2, null, false);
        p.block(3, 3, 2, "minecraft:lever", "face", "wall", "facing", "east", "powered", "true");
        // The converter's status and count go from 1 and 400 while powered to 2 and 1000 once the
        // node below becomes an energized node.
        p.nbt(2, 3, 2, n -> { n.m_128405_("status", 1); n.m_128405_("count", 400); });
        p.text("power", 100, 2, 3, 2);
        p.block(2, 2, 2, "thaumcraft:energized_node");
        p.nbt(2, 3, 2, n -> { n.m_128405_("status", 2); n.m_128405_("count", 1000); });
        p.scene.world().modifyBlockEntity(PonderStage.at(2, 2, 2), EnergizedNodeBlockEntity.class,
                t -> t.configure(PonderStage.nodeAspects(), AuraNodeType.NORMAL, null, "ponder"));
        p.text("supply", 100, 2, 2, 2);
        p.outline("keep", p.pos(2, 1, 2), PonderPalette.RED, 100);
        p.text("maintain", 110, 2, 1, 2, PonderPalette.RED);
    }

    static void visRelay(PonderStage p) {
        p.poweredNode(1, 1, 4);
        p.text("source", 80, 1, 2, 4);
        p.show(4, 1, 4, 4, 2, 4);
        // Each relay's Parent holds the packed position it links to: (4,2,4) points at (1,2,4)
        // above the source, and (7,2,4) points at (4,2,4), forming a chain.
        p.nbt(4, 2, 4, n -> n.m_128356_("Parent", PonderStage.at(1, 2, 4).m_121878_()));
        p.line(1, 2, 4, 4, 2, 4, PonderPalette.BLUE, 90);
        p.text("range", 90, 4, 2, 4);
        p.show(7, 1, 4, 7, 3, 4);
        p.nbt(7, 2, 4, n -> n.m_128356_("Parent", PonderStage.at(4, 2, 4).m_121878_()));
        p.key();
        p.line(4, 2, 4, 7, 2, 4, PonderPalette.BLUE, 100);
        p.text("consumer", 100, 7, 2, 4);
        p.block(3, 2, 4, "minecraft:stone");
        p.show(3, 2, 4);
        // Stone placed at (3,2,4) between the source and the first relay removes that relay's
        // Parent; once the stone is replaced by air, the same link is restored.
        p.nbt(4, 2, 4, n -> n.m_128473_("Parent"));
        p.text("blocked", 95, 3, 2, 4, PonderPalette.RED);
        p.block(3, 2, 4, "minecraft:air");
        p.nbt(4, 2, 4, n -> n.m_128356_("Parent", PonderStage.at(1, 2, 4).m_121878_()));
        p.wand(4, 2, 4);
        // After the wand click, the relay's color is written as byte 0.
        p.nbt(4, 2, 4, n -> n.m_128344_("color", (byte) 0));
        p.text("attune", 100, 4, 2, 4);
    }

    static void bore(PonderStage p) {
        p.show(2, 1, 3); p.show(2, 2, 3);
        p.text("mount", 90, 2, 2, 3);
        p.right(2, 2, 3, "thaumcraft:focus_excavation", false);
        p.waitFor(25);
        p.right(2, 2, 3, "minecraft:iron_pickaxe", false);
        p.text("tools", 95, 2, 2, 3);
        // Slots 0 and 1 receive the same two items that were clicked, in the same order.
        p.scene.world().modifyBlockEntity(PonderStage.at(2, 2, 3), ArcaneBoreBlockEntity.class, t -> {
            t.m_6836_(0, PonderStage.item("thaumcraft:focus_excavation"));
            t.m_6836_(1, PonderStage.item("minecraft:iron_pickaxe"));
        });
        p.show(1, 1, 3); p.show(2, 1, 2); p.show(4, 1, 2, 5, 3, 4);
        p.text("output", 85, 1, 1, 3);
        p.key();
        p.right(2, 1, 2, null, false);
        p.block(2, 1, 2, "minecraft:lever", "powered", "true");
        p.line(2, 2, 3, 4, 2, 3, PonderPalette.RED, 90);
        p.waitFor(20);
        // The two blocks on the red line are destroyed nearer one first, ten ticks apart; the
        // cobblestone then appears at (1,2,3), on the output side.
        p.scene.world().destroyBlock(PonderStage.at(4, 2, 3));
        p.waitFor(10);
        p.scene.world().destroyBlock(PonderStage.at(5, 2, 3));
        p.scene.world().createItemEntity(PonderStage.center(1, 2, 3), Vec3.f_82478_, PonderStage.item("minecraft:cobblestone"));
        p.text("dig", 95, 4, 2, 3);
        p.text("boost", 100, 2, 2, 3);
    }

    static void eldritch(PonderStage p) {
        p.show(2, 1, 2, 4, 5, 4);
        p.text("natural", 100, 3, 1, 3);
        // Four clicks raise the eyes tag from 1 to 4; eyes is a per-iteration copy so that each
        // lambda captures its own count.
        for (int i = 1; i <= 4; i++) {
            p.right(3, 1, 3, "thaumcraft:eldritch_eye", false);
            int eyes = i;
            p.nbt(3, 1, 3, n -> n.m_128344_("eyes", (byte) eyes));
            p.waitFor(30);
        }
        p.text("eyes", 90, 3, 1, 3);
        p.key();
        p.wand(3, 1, 3);
        p.text("research", 110, 3, 1, 3);
        p.block(3, 2, 3, "thaumcraft:eldritch_portal");
        p.nbt(3, 1, 3, n -> n.m_128379_("open", true));
        // Calls the portal block entity's tick directly 31 times with a one-tick wait each, so it
        // advances frame by frame.
        for (int i = 0; i < 31; i++) {
            p.scene.world().modifyBlockEntity(PonderStage.at(3, 2, 3), EldritchPortalBlockEntity.class, EldritchPortalBlockEntity::tick);
            p.waitFor(1);
        }
        p.text("portal", 95, 3, 2, 3);
        p.text("warning", 95, 3, 1, 3, PonderPalette.RED);
    }

    /**
     * The private constructor keeps this holder of static scene methods from being instantiated.
     */
    private ThaumcraftScenes() {
    }
}
