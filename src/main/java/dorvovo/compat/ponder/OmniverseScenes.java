/*
 * Scripts Ponder tutorial scenes for essentia, vis and Create-linked machines, with one static
 * method per scene, each driving the PonderStage it is given through a fixed sequence of calls.
 * Each scene first shows blocks, then alternates text, outlines, lines, waits and key steps.
 * Machine behaviour is staged rather than simulated: the code writes block-entity NBT, swaps block
 * states and moves sections or entities, so every amount shown is set by hand. The class holds no
 * state. clearDepot is the one shared helper, used by depot and spout to empty a Create depot.
 */
package dorvovo.compat.ponder;

import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.util.List;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.TCAspects;
import tc4revival.content.TCItems;

import dorvovo.compat.create.WandCharger;

final class OmniverseScenes {
    static void crushingWheel(PonderStage stage) {
        stage.show(2, 2, 3, 2, 2, 4);
        stage.show(4, 2, 3, 4, 2, 4);
        stage.show(3, 1, 3);
        stage.outline("pair", stage.box(2, 2, 3, 4, 2, 3), PonderPalette.BLUE, 90);
        stage.text("pair", 95, 3, 2, 3);
        // The wheel pairs get speeds of equal size and opposite sign, -32 at x=2 and 32 at x=4, so
        // they turn against each other; swapping the signs reverses both.
        stage.speed(stage.box(2, 2, 3, 2, 2, 4), -32);
        stage.speed(stage.box(4, 2, 3, 4, 2, 4), 32);
        stage.scene.effects().rotationDirectionIndicator(PonderStage.at(2, 2, 3));
        stage.scene.effects().rotationDirectionIndicator(PonderStage.at(4, 2, 3));
        stage.line(3, 4, 3, 3, 1, 3, PonderPalette.INPUT, 95);
        stage.text("rotation", 100, 3, 2, 3);
        stage.key();
        // The log starts at PonderStage.center(3,4,3), above the gap between the wheels at x=2 and
        // x=4, with a small downward velocity toward that gap.
        ElementLink<EntityElement> input = stage.scene.world()
                .createItemEntity(PonderStage.center(3, 4, 3), new Vec3(0, -0.1, 0),
                        PonderStage.item("minecraft:oak_log"));
        // The 35-tick wait gives the log time to reach the wheels before the input entity is
        // modified and the output appears below at y=1.
        stage.waitFor(35);
        stage.scene.world().modifyEntity(input, Entity::m_146870_);
        // The output is an essence crystal stack of the arbor aspect with count argument 4; the
        // same of(aspect, n) call builds the creature outputs further down.
        ItemStack wood = TCItems.ESSENCE_CRYSTAL.get()
                .of(TCAspects.catalog().require("arbor"), 4);
        ElementLink<EntityElement> output = stage.scene.world()
                .createItemEntity(PonderStage.center(3, 1, 3), new Vec3(0, 0, -0.05), wood);
        stage.text("aspects", 110, 3, 1, 3);
        stage.text("speed", 95, 2, 2, 3);
        stage.scene.world().modifyEntity(output, Entity::m_146870_);
        stage.text("empty", 105, 3, 2, 3, PonderPalette.RED);
        stage.key();
        // The cow is built inside the level callback at x=3.5, z=3.5, height 4, with the same
        // downward velocity as the log, so it follows the log's path.
        ElementLink<EntityElement> creature = stage.scene.world().createEntity(level -> {
            var cow = new Cow(EntityType.f_20557_, level);
            cow.m_6034_(3.5, 4, 3.5);
            cow.m_21557_(true);
            cow.m_20334_(0, -0.1, 0);
            return cow;
        });
        stage.waitFor(40);
        stage.scene.world().modifyEntity(creature, Entity::m_146870_);
        // Two crystals, 3 each of bestia and terra, spawn at one point; the x velocity is -0.06
        // for bestia and 0.06 for terra, so they drift apart instead of overlapping, while both
        // share y 0.05 and z -0.04.
        for (String aspect : List.of("bestia", "terra")) {
            ItemStack crystal = TCItems.ESSENCE_CRYSTAL.get()
                    .of(TCAspects.catalog().require(aspect), 3);
            stage.scene.world().createItemEntity(PonderStage.center(3, 1, 3),
                    new Vec3(aspect.equals("bestia") ? -0.06 : 0.06, 0.05, -0.04), crystal);
        }
        stage.text("creatures", 120, 3, 2, 3);
        stage.text("recipe", 160, 2, 2, 3);
    }

    static void convenient(PonderStage stage) {
        stage.show(1, 1, 3);
        stage.show(5, 1, 3);
        // The source jar at x=1 starts with 32 ignis, and the jar at x=5 stays unset until the
        // servo is attached.
        stage.jar(1, 1, 3, "ignis", 32, true);
        stage.show(1, 2, 3, 5, 2, 3);
        stage.text("connect", 90, 1, 2, 3);
        stage.key();
        stage.right(1, 2, 3, "dorvovo:essentia_servo", false);
        // Servos is used as a bitmask indexed by Direction ordinal; DOWN is the first Direction
        // constant, so 1 << 0 = 1 sets only the downward bit, toward the jar at (1,1,3).
        stage.nbt(1, 2, 3, n -> n.m_128405_("Servos", 1 << Direction.DOWN.ordinal()));
        stage.outline("source", stage.pos(1, 1, 3), PonderPalette.INPUT, 90);
        stage.text("servo", 95, 1, 2, 3);
        stage.line(1, 2, 3, 5, 2, 3, PonderPalette.OUTPUT, 100);
        // Each of the 8 steps moves one unit, source 32-i and destination i, so the total stays
        // 32; the loop ends at 24 and 8 after 8 waits of 10 ticks, 80 ticks in all.
        for (int i = 1; i <= 8; i++) {
            stage.jar(1, 1, 3, "ignis", 32 - i, true);
            stage.jar(5, 1, 3, "ignis", i, false);
            stage.waitFor(10);
        }
        stage.text("active", 100, 3, 2, 3);
        // The destination jumps straight to 64 instead of counting up, just to show the full
        // state.
        stage.jar(5, 1, 3, "ignis", 64, false);
        stage.text("full", 85, 5, 1, 3, PonderPalette.RED);
        stage.right(1, 2, 3, "thaumcraft:casting_wand", true);
        // Writing 0 clears every bit of the mask, undoing the single bit set earlier.
        stage.nbt(1, 2, 3, n -> n.m_128405_("Servos", 0));
        stage.text("remove", 90, 1, 2, 3);
    }

    static void routing(PonderStage stage) {
        stage.show(1, 1, 3, 3, 2, 3);
        stage.jar(1, 1, 3, "ignis", 48, true);
        // Servos 1 is the same single bit as in convenient, 1 << Direction.DOWN.ordinal().
        stage.nbt(1, 2, 3, n -> n.m_128405_("Servos", 1));
        stage.show(3, 2, 1, 5, 2, 2);
        stage.show(5, 1, 1);
        stage.show(3, 2, 4, 5, 2, 5);
        stage.show(5, 1, 5);
        stage.text("branches", 85, 3, 2, 3);
        // The two labelled branches filter different aspects, ignis at z=1 and aqua at z=5, so
        // only the z=1 jar is shown receiving ignis at first.
        stage.right(4, 2, 1, "thaumcraft:jar_label", false);
        stage.nbt(4, 2, 1, n -> n.m_128359_("AspectFilter", "ignis"));
        stage.right(4, 2, 5, "thaumcraft:jar_label", false);
        stage.nbt(4, 2, 5, n -> n.m_128359_("AspectFilter", "aqua"));
        stage.line(3, 2, 3, 5, 2, 1, PonderPalette.GREEN, 90);
        stage.jar(5, 1, 1, "ignis", 8, true);
        stage.text("filter", 95, 4, 2, 1);
        stage.key();
        // The aqua-labelled block at (4,2,5) is replaced by a restrictor block; the z=5 jar is
        // given 8 ignis only after the z=1 jar is shown at 64.
        stage.block(4, 2, 5, "dorvovo:convenient_essentia_restrictor");
        stage.text("priority", 100, 4, 2, 5);
        stage.jar(5, 1, 1, "ignis", 64, true);
        stage.jar(5, 1, 5, "ignis", 8, false);
        stage.line(3, 2, 3, 5, 2, 5, PonderPalette.OUTPUT, 90);
        stage.text("overflow", 95, 5, 1, 5);
        // The wand is shown at (3,2,4), the first block of the z=5 branch, before that block's
        // open array is rewritten.
        stage.wand(3, 2, 4);
        stage.nbt(3, 2, 4, n -> n.m_128382_("open", new byte[] {1, 1, 0, 1, 1, 1}));
        stage.text("isolate", 90, 3, 2, 4);
    }

    static void motor(PonderStage stage) {
        stage.show(1, 1, 3, 5, 1, 3);
        // The whole shaft line from x=1 to x=5 starts at speed 16 and is raised to 64 only after
        // all three values are set.
        stage.speed(stage.box(1, 1, 3, 5, 1, 3), 16);
        stage.text("base", 85, 1, 1, 3);
        stage.poweredNode(1, 1, 1);
        stage.line(1, 2, 1, 1, 1, 3, PonderPalette.BLUE, 100);
        stage.key();
        // Fire is set to 4 with order and air written as 0, so only one value is active; the next
        // two writes raise order and then air to 4, one at a time.
        stage.nbt(1, 1, 3, n -> {
            n.m_128405_("FireCV", 4);
            n.m_128405_("OrderCV", 0);
            n.m_128405_("AirCV", 0);
        });
        stage.text("fire", 95, 1, 1, 3);
        stage.nbt(1, 1, 3, n -> n.m_128405_("OrderCV", 4));
        stage.text("order", 90, 1, 1, 3);
        stage.nbt(1, 1, 3, n -> n.m_128405_("AirCV", 4));
        stage.speed(stage.box(1, 1, 3, 5, 1, 3), 64);
        stage.scene.effects().rotationSpeedIndicator(PonderStage.at(3, 1, 3));
        stage.text("air", 100, 3, 1, 3);
        stage.text("budget", 95, 1, 2, 1, PonderPalette.RED);
    }

    static void burner(PonderStage stage) {
        stage.show(2, 1, 2);
        stage.text("empty", 75, 2, 1, 2);
        // The blaze is placed at (3.5, 1, 2.5), one block along x from the burner at (2,1,2).
        ElementLink<EntityElement> blaze = stage.scene.world().createEntity(level -> {
            var entity = new Blaze(EntityType.f_20551_, level);
            entity.m_6034_(3.5, 1, 2.5);
            entity.m_21557_(true);
            return entity;
        });
        stage.right(3, 2, 2, "dorvovo:empty_arcane_blaze_burner", false);
        stage.waitFor(30);
        // After 30 ticks the blaze entity is modified and the burner is swapped to its filled
        // block in the smouldering state, so capture is shown as a block change.
        stage.scene.world().modifyEntity(blaze, Entity::m_146870_);
        stage.block(2, 1, 2, "dorvovo:arcane_blaze_burner", "blaze", "smouldering");
        stage.text("capture", 85, 2, 1, 2);
        stage.show(0, 1, 2, 1, 2, 2);
        stage.jar(0, 1, 2, "ignis", 16, true);
        stage.key();
        // The blaze property steps from smouldering to kindled to seething across the scene, each
        // step set directly here along with matching NBT.
        stage.block(2, 1, 2, "dorvovo:arcane_blaze_burner", "blaze", "kindled");
        stage.nbt(2, 1, 2, n -> {
            n.m_128405_("Ignis", 4);
            n.m_128405_("fuelLevel", 1);
            n.m_128405_("burnTimeRemaining", 400);
        });
        stage.text("fire", 90, 2, 1, 2);
        stage.show(3, 1, 2, 4, 2, 2);
        stage.jar(4, 1, 2, "potentia", 16, true);
        stage.block(2, 1, 2, "dorvovo:arcane_blaze_burner", "blaze", "seething");
        // The seething write repeats Ignis 4 next to Potentia 4, moves fuelLevel from 1 to 2 and
        // drops burnTimeRemaining from 400 to 100.
        stage.nbt(2, 1, 2, n -> {
            n.m_128405_("Ignis", 4);
            n.m_128405_("Potentia", 4);
            n.m_128405_("fuelLevel", 2);
            n.m_128405_("burnTimeRemaining", 100);
        });
        stage.text("power", 100, 2, 1, 2);
        stage.show(2, 2, 2);
        stage.text("heat", 90, 2, 2, 2);
    }

    static void portableInterface(PonderStage stage) {
        stage.show(1, 1, 3, 2, 2, 3);
        stage.jar(1, 1, 3, "ignis", 32, true);
        // The moving part spans x=4..6 and is shifted by +1 with duration 0, so it starts one
        // block further away, at x=5..7, before any animation.
        ElementLink<WorldSectionElement> moving = stage.scene.world().showIndependentSection(
                stage.box(4, 1, 3, 6, 2, 3), Direction.DOWN);
        stage.scene.world().moveSection(moving, new Vec3(1, 0, 0), 0);
        stage.text("pair", 95, 2, 2, 3);
        stage.key();
        // Moving by -1 over 30 ticks returns it to its box position, with x=4 one block from the
        // fixed block at x=2; the 35-tick wait lets the move finish before NBT is written.
        stage.scene.world().moveSection(moving, new Vec3(-1, 0, 0), 30);
        stage.waitFor(35);
        // Both ends, at x=2 and x=4, get identical Distance and Timer values, so the pair shows
        // matching state.
        for (int x : new int[] {2, 4}) {
            stage.nbt(x, 2, 3, n -> {
                n.m_128350_("Distance", 1);
                n.m_128350_("Timer", 12);
            });
        }
        stage.text("dock", 100, 3, 2, 3);
        stage.line(2, 2, 3, 4, 2, 3, PonderPalette.OUTPUT, 100);
        // 16 ignis leave the jar at x=1 (32 to 16) and the same 16 appear at x=5, so the total
        // stays 32.
        stage.jar(1, 1, 3, "ignis", 16, true);
        stage.jar(5, 1, 3, "ignis", 16, false);
        stage.text("storage", 100, 5, 1, 3);
        stage.text("back", 90, 1, 2, 3);
        // Timer drops from 12 to 2 on both sides just before the section moves back out by +1.
        for (int x : new int[] {2, 4}) {
            stage.nbt(x, 2, 3, n -> n.m_128350_("Timer", 2));
        }
        stage.scene.world().moveSection(moving, new Vec3(1, 0, 0), 30);
        stage.text("release", 85, 3, 2, 3);
    }

    static void charger(PonderStage stage) {
        stage.poweredNode(1, 1, 3);
        stage.show(4, 1, 3);
        stage.text("receive", 95, 4, 1, 3);
        stage.right(4, 1, 3, "thaumcraft:casting_wand", false);
        // The wand is also put into slot 0 of the charger's inventory, in addition to the right()
        // call above.
        stage.scene.world().modifyBlockEntity(PonderStage.at(4, 1, 3), WandCharger.Tile.class,
                t -> t.inventory.setStackInSlot(0, PonderStage.item("thaumcraft:casting_wand")));
        // VisParent holds 1.5, 2.5, 3.5, half a block into (1,2,3), which is where the blue line
        // drawn next starts, above the powered node at (1,1,3).
        stage.nbt(4, 1, 3, n -> {
            var parent = new CompoundTag();
            parent.m_128347_("X", 1.5);
            parent.m_128347_("Y", 2.5);
            parent.m_128347_("Z", 3.5);
            n.m_128365_("VisParent", parent);
        });
        stage.line(1, 2, 3, 4, 1, 3, PonderPalette.BLUE, 100);
        stage.text("wand", 95, 4, 1, 3);
        stage.key();
        stage.show(4, 3, 1);
        stage.show(4, 1, 1);
        stage.show(5, 3, 1);
        // The deployer at (4,3,1) gets the wand as HeldItem, written through m_41739_ into a fresh
        // CompoundTag, and is then spun at 16 and moved by moveDeployer.
        stage.nbt(4, 3, 1,
                n -> n.m_128365_("HeldItem", PonderStage.item("thaumcraft:casting_wand").m_41739_(new CompoundTag())));
        stage.speed(stage.pos(4, 3, 1), 16);
        stage.scene.world().moveDeployer(PonderStage.at(4, 3, 1), 1, 20);
        stage.line(1, 2, 3, 5, 3, 1, PonderPalette.BLUE, 100);
        stage.text("deployer", 100, 5, 3, 1);
        stage.text("leaf", 95, 4, 1, 3, PonderPalette.RED);
    }

    static void chargerCrafting(PonderStage stage) {
        // Builds a 3x3 crafter grid at z=4, x 4..6, y 1..3, all facing north, and chooses each
        // crafter's pointing by its target direction.
        for (int x = 4; x <= 6; x++) {
            for (int y = 1; y <= 3; y++) {
                BlockState state = PonderStage.state("create:mechanical_crafter", "facing", "north");
                // Only the two upper crafters in column x=4, at y=2 and y=3, target DOWN, and
                // every other crafter targets WEST. Rows therefore pass west into column x=4,
                // which passes down to (4,1,4), and that crafter targets WEST toward the depot at
                // (3,1,4).
                Direction target = x == 4 && y > 1 ? Direction.DOWN : Direction.WEST;
                // Tries each Pointing value and keeps the first whose getTargetDirection equals
                // the target; if none matches, the state keeps its default pointing.
                for (Pointing pointing : Pointing.values()) {
                    BlockState option = state.m_61124_(MechanicalCrafterBlock.POINTING, pointing);
                    if (MechanicalCrafterBlock.getTargetDirection(option) == target) {
                        state = option;
                        break;
                    }
                }
                // The blocks are set before show(), so the grid appears already oriented.
                stage.scene.world().setBlock(PonderStage.at(x, y, 4), state, false);
            }
        }
        stage.show(4, 1, 4, 6, 3, 4);
        stage.speed(stage.box(4, 1, 4, 6, 3, 4), 0);
        // Cover is set on (4,3,4) and (6,3,4), the two top-row slots that the input pattern below
        // leaves empty.
        stage.nbt(4, 3, 4, n -> n.m_128379_("Cover", true));
        stage.nbt(6, 3, 4, n -> n.m_128379_("Cover", true));
        stage.text("grid", 110, 5, 3, 4);
        stage.key();
        stage.show(3, 2, 4);
        stage.right(3, 2, 4, "thaumcraft:casting_wand", false);
        stage.scene.world().modifyBlockEntity(PonderStage.at(3, 2, 4), WandCharger.Tile.class,
                t -> t.inventory.setStackInSlot(0, PonderStage.item("thaumcraft:casting_wand")));
        stage.text("identity", 125, 3, 2, 4);
        stage.poweredNode(1, 1, 1);
        stage.show(3, 1, 1, 3, 2, 1);
        // Parent stores m_121878_ of (1,2,1), the block above the powered node at (1,1,1).
        stage.nbt(3, 2, 1, n -> n.m_128356_("Parent", PonderStage.at(1, 2, 1).m_121878_()));
        stage.nbt(3, 2, 4, n -> {
            var parent = new CompoundTag();
            // VisParent points half a block into (3,2,1) on x and z, with y 2.45 just under that
            // block's middle.
            parent.m_128347_("X", 3.5);
            parent.m_128347_("Y", 2.45);
            parent.m_128347_("Z", 1.5);
            n.m_128365_("VisParent", parent);
        });
        stage.text("vis", 110, 3, 2, 4);
        stage.key();
        String[][] inputs = {
                {"", "minecraft:gold_ingot", ""},
                {"minecraft:quartz_block", "minecraft:piston", "minecraft:quartz_block"},
                {"thaumcraft:arcane_stone_bricks", "thaumcraft:nitor", "thaumcraft:arcane_stone_bricks"},
        };
        // Row 0 is the top of the grid: row maps to y = 3 - row and col to x = 4 + col, so
        // inputs[0][1], the gold ingot, goes to (5,3,4) and inputs[2][0] goes to (4,1,4). Empty
        // strings are skipped, so those crafters get no item.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                if (!inputs[row][col].isEmpty()) {
                    ItemStack held = PonderStage.item(inputs[row][col]);
                    stage.scene.world().modifyBlockEntity(PonderStage.at(4 + col, 3 - row, 4),
                            MechanicalCrafterBlockEntity.class,
                            t -> t.getInventory().setStackInSlot(0, held.m_41777_()));
                }
            }
        }
        stage.text("orientation", 120, 5, 3, 4);
        stage.block(3, 1, 4, "create:depot");
        stage.show(3, 1, 4);
        // The result is set on (4,1,4), the crafter whose WEST target faces the depot, before the
        // grid speed is raised from 0 to 64.
        stage.scene.world().setCraftingResult(PonderStage.at(4, 1, 4),
                PonderStage.item("thaumcraft:node_stabilizer"));
        stage.speed(stage.box(4, 1, 4, 6, 3, 4), 64);
        // After 160 ticks of crafting, the vis source section and the charger are hidden, then 25
        // more ticks pass before the result text.
        stage.waitFor(160);
        stage.hide(0, 1, 1, 3, 3, 1);
        stage.hide(3, 2, 4, 3, 2, 4);
        stage.waitFor(25);
        stage.text("result", 110, 3, 1, 4);
    }

    static void stockpile(PonderStage stage) {
        stage.scene.rotateCameraY(90);
        stage.show(2, 1, 2);
        stage.jar(2, 1, 2, "ignis", 8, true);
        stage.show(2, 1, 1);
        stage.show(1, 1, 1);
        stage.text("observe", 85, 2, 1, 1);
        // A null item is passed to right() for the first interaction at the observing block.
        stage.right(2, 1, 1, null, false);
        stage.text("threshold", 100, 2, 1, 1);
        stage.key();
        stage.jar(2, 1, 2, "ignis", 48, true);
        stage.block(1, 1, 1, "minecraft:redstone_lamp", "lit", "true");
        // The on threshold 48 and off threshold 16 are stored with a current amount of 48 out of a
        // max of 64. The lamp state and Powered flags are set by hand and not derived from these
        // numbers, so changing a threshold needs matching lamp and flag edits.
        stage.nbt(2, 1, 1, n -> {
            n.m_128379_("Powered", true);
            n.m_128379_("PoweredAfterDelay", true);
            n.m_128405_("CurrentAmount", 48);
            n.m_128405_("CurrentMaxAmount", 64);
            n.m_128405_("OnAboveAmount", 48);
            n.m_128405_("OffBelowAmount", 16);
        });
        stage.text("on", 85, 1, 1, 1);
        // At 32 the amount lies between 16 and 48, and the lamp and flags are left as they were,
        // which shows the band where the state holds.
        stage.jar(2, 1, 2, "ignis", 32, true);
        stage.text("hold", 90, 2, 1, 2);
        // At 16, equal to OffBelowAmount, the lamp is set unlit and both flags false.
        stage.jar(2, 1, 2, "ignis", 16, true);
        stage.block(1, 1, 1, "minecraft:redstone_lamp", "lit", "false");
        stage.nbt(2, 1, 1, n -> {
            n.m_128379_("Powered", false);
            n.m_128379_("PoweredAfterDelay", false);
            n.m_128405_("CurrentAmount", 16);
        });
        stage.text("off", 85, 1, 1, 1);
        stage.right(2, 1, 1, "thaumcraft:jar_label", false);
        stage.text("filter", 95, 2, 1, 1);
    }

    static void coupler(PonderStage stage) {
        stage.show(2, 1, 2);
        stage.show(2, 2, 2);
        stage.text("lower", 85, 2, 2, 2);
        ElementLink<WorldSectionElement> upper = stage.scene.world().showIndependentSection(
                stage.box(1, 5, 2, 3, 6, 2), Direction.DOWN);
        stage.text("upper", 90, 2, 5, 2);
        stage.key();
        stage.line(2, 2, 2, 2, 5, 2, PonderPalette.GREEN, 90);
        stage.text("range", 100, 2, 3, 2);
        // The lower block is made independent only now, after being shown, so both halves can move
        // together.
        ElementLink<WorldSectionElement> lower = stage.scene.world()
                .makeSectionIndependent(stage.box(2, 1, 2, 2, 2, 2));
        // Both sections move +1 on x over 40 ticks and then back by -1 over 30; the 35-tick wait
        // covers the return before the stone is placed.
        stage.scene.world().moveSection(lower, new Vec3(1, 0, 0), 40);
        stage.scene.world().moveSection(upper, new Vec3(1, 0, 0), 40);
        stage.text("move", 100, 2, 5, 2);
        stage.scene.world().moveSection(lower, new Vec3(-1, 0, 0), 30);
        stage.scene.world().moveSection(upper, new Vec3(-1, 0, 0), 30);
        stage.waitFor(35);
        // The stone at (2,3,2) sits on the green line between the lower block at y=2 and the upper
        // section at y=5.
        stage.block(2, 3, 2, "minecraft:stone");
        stage.show(2, 3, 2);
        stage.text("blocked", 90, 2, 3, 2, PonderPalette.RED);
    }

    static void magnet(PonderStage stage) {
        stage.show(1, 1, 4, 2, 1, 4);
        stage.speed(stage.box(1, 1, 4, 2, 1, 4), 32);
        // The cargo section spans x=7, y 1..2, z 3..4, and the blue line runs to it from (2,1,4).
        ElementLink<WorldSectionElement> cargo = stage.scene.world().showIndependentSection(
                stage.box(7, 1, 3, 7, 2, 4), Direction.DOWN);
        stage.text("casing", 95, 7, 1, 4);
        stage.key();
        stage.line(2, 1, 4, 7, 1, 4, PonderPalette.BLUE, 100);
        // Moving by -4 over 70 ticks brings the cargo from x=7 to x=3, next to the block at x=2.
        stage.scene.world().moveSection(cargo, new Vec3(-4, 0, 0), 70);
        stage.text("pull", 100, 2, 1, 4);
        stage.text("range", 105, 2, 1, 4);
        stage.right(2, 1, 4, null, false);
        stage.text("options", 110, 2, 1, 4);
        stage.show(2, 1, 5);
        stage.right(2, 1, 5, null, false);
        // The lever at (2,1,5) is set powered, the state that the red pause text describes.
        stage.block(2, 1, 5, "minecraft:lever", "powered", "true");
        stage.text("pause", 90, 2, 1, 5, PonderPalette.RED);
    }

    static void depot(PonderStage stage) {
        stage.show(1, 1, 4);
        stage.right(1, 1, 4, "dorvovo:arcane_floating_depot", true);
        stage.text("select", 100, 1, 1, 4);
        stage.key();
        stage.show(6, 2, 4);
        stage.show(6, 1, 4);
        stage.right(6, 1, 4, "dorvovo:arcane_floating_depot", false);
        // Each depot stores m_121878_ of the other's position, so the pairing is written on both
        // sides; only (6,2,4) gets OutputDepot, and both get a FlightDuration of 24.
        stage.nbt(1, 1, 4, n -> {
            n.m_128356_("PairedDepot", PonderStage.at(6, 2, 4).m_121878_());
            n.m_128405_("PlatePhase", 0);
            n.m_128405_("FlightDuration", 24);
        });
        stage.nbt(6, 2, 4, n -> {
            n.m_128356_("PairedDepot", PonderStage.at(1, 1, 4).m_121878_());
            n.m_128379_("OutputDepot", true);
            n.m_128405_("FlightDuration", 24);
        });
        stage.line(1, 1, 4, 6, 2, 4, PonderPalette.GREEN, 100);
        stage.text("distance", 110, 6, 2, 4);
        stage.scene.world().createItemOnBeltLike(PonderStage.at(1, 1, 4), Direction.UP,
                PonderStage.item("minecraft:iron_ingot"));
        stage.text("threshold", 95, 1, 1, 4);
        stage.key();
        // The ingot is removed from the source depot before the same item is stored as PlateCargo,
        // so it never shows in two places.
        clearDepot(stage, 1, 1, 4);
        // From phase 1 on, both depots receive the same PlatePhase at each step, 1 to 2 to 3 and
        // back to 0; FlightTick resets to 0 on the source at the start of phases 1 and 3.
        stage.nbt(1, 1, 4, n -> {
            n.m_128405_("PlatePhase", 1);
            n.m_128405_("FlightTick", 0);
            n.m_128365_("PlateCargo",
                    PonderStage.item("minecraft:iron_ingot").m_41739_(new CompoundTag()));
        });
        stage.nbt(6, 2, 4, n -> n.m_128405_("PlatePhase", 1));
        // Each 25-tick wait is one tick longer than the FlightDuration of 24 set above.
        stage.waitFor(25);
        stage.nbt(1, 1, 4, n -> {
            n.m_128405_("PlatePhase", 2);
            // Phase 2 empties PlateCargo with a blank tag, and the ingot is placed on the output
            // depot instead.
            n.m_128365_("PlateCargo", new CompoundTag());
        });
        stage.nbt(6, 2, 4, n -> n.m_128405_("PlatePhase", 2));
        stage.scene.world().createItemOnBeltLike(PonderStage.at(6, 2, 4), Direction.UP,
                PonderStage.item("minecraft:iron_ingot"));
        stage.text("unload", 95, 6, 2, 4);
        clearDepot(stage, 6, 2, 4);
        stage.nbt(1, 1, 4, n -> {
            n.m_128405_("PlatePhase", 3);
            n.m_128405_("FlightTick", 0);
        });
        stage.nbt(6, 2, 4, n -> n.m_128405_("PlatePhase", 3));
        stage.waitFor(25);
        stage.nbt(1, 1, 4, n -> n.m_128405_("PlatePhase", 0));
        stage.nbt(6, 2, 4, n -> n.m_128405_("PlatePhase", 0));
        stage.text("return", 95, 1, 1, 4);
        stage.text("boost", 90, 1, 1, 4);
    }

    /**
     * Removes the item held by the Create depot at the given position through its DepotBehaviour;
     * the block there must carry a DepotBlockEntity.
     */
    static void clearDepot(PonderStage stage, int x, int y, int z) {
        stage.scene.world().modifyBlockEntity(PonderStage.at(x, y, z), DepotBlockEntity.class,
                t -> t.getBehaviour(DepotBehaviour.TYPE).removeHeldItem());
    }

    static void spout(PonderStage stage) {
        stage.show(3, 1, 3);
        stage.show(3, 3, 3);
        stage.text("mount", 85, 3, 3, 3);
        stage.show(1, 1, 3, 2, 3, 3);
        stage.jar(1, 1, 3, "praecantatio", 32, true);
        // The spout starts with 32 praecantatio, matching the jar feeding it at (1,1,3), and
        // ProcessingTicks -1 as its idle value, which is restored after processing.
        stage.nbt(3, 3, 3, n -> {
            n.m_128359_("Aspect", "praecantatio");
            n.m_128405_("Amount", 32);
            n.m_128405_("ProcessingTicks", -1);
        });
        stage.block(3, 3, 3, "dorvovo:essentia_spout", "lit", "true");
        stage.text("feed", 95, 2, 3, 3);
        stage.key();
        stage.scene.world().createItemOnBeltLike(PonderStage.at(3, 1, 3), Direction.UP,
                PonderStage.item("minecraft:iron_ingot"));
        stage.text("recipe", 100, 3, 1, 3);
        // ProcessingTicks 20 followed by a 20-tick wait shows one run; afterwards Amount drops
        // from 32 to 28, a cost of 4 for the one ingot.
        stage.nbt(3, 3, 3, n -> n.m_128405_("ProcessingTicks", 20));
        stage.waitFor(20);
        stage.nbt(3, 3, 3, n -> {
            n.m_128405_("ProcessingTicks", -1);
            n.m_128405_("Amount", 28);
        });
        // The iron ingot is removed from the depot at (3,1,3) and replaced with a thaumium ingot
        // to show the result.
        clearDepot(stage, 3, 1, 3);
        stage.scene.world().createItemOnBeltLike(PonderStage.at(3, 1, 3), Direction.UP,
                PonderStage.item("thaumcraft:thaumium_ingot"));
        stage.text("result", 90, 3, 1, 3);
        stage.text("order", 110, 3, 3, 3);
        stage.right(3, 3, 3, "thaumcraft:jar_label", false);
        stage.text("filter", 100, 3, 3, 3);
    }

    /**
     * Has no fields and only static scene methods, so it is never instantiated.
     */
    private OmniverseScenes() {}
}
