// Stand-in for Create 6: com.simibubi.create.AllBlocks, only what dorvovo calls.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.piston.MechanicalPistonHeadBlock;
import com.simibubi.create.content.contraptions.piston.PistonExtensionPoleBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.content.kinetics.crank.HandCrankBlock;
import com.simibubi.create.content.kinetics.gantry.GantryShaftBlock;
import com.simibubi.create.content.logistics.depot.DepotBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlock;
import com.tterrag.registrate.util.entry.BlockEntry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class AllBlocks {
    private static BlockBehaviour.Properties props() { return BlockBehaviour.Properties.m_284310_(); }
    public static final BlockEntry<DepotBlock> DEPOT = new BlockEntry<>(new DepotBlock(props()));
    public static final BlockEntry<GantryShaftBlock> GANTRY_SHAFT = new BlockEntry<>(new GantryShaftBlock(props()));
    public static final BlockEntry<HandCrankBlock> HAND_CRANK = new BlockEntry<>(new HandCrankBlock(props()));
    public static final BlockEntry<MechanicalPistonHeadBlock> MECHANICAL_PISTON_HEAD = new BlockEntry<>(new MechanicalPistonHeadBlock(props()));
    /**
     * These entries are plain Block instances here, where Create gives the press, anchor, station
     * and door their own block classes, so instanceof checks on them differ.
     */
    public static final BlockEntry<Block> MECHANICAL_PRESS = new BlockEntry<>(new Block(props()));
    public static final BlockEntry<Block> MINECART_ANCHOR = new BlockEntry<>(new Block(props()));
    public static final BlockEntry<PistonExtensionPoleBlock> PISTON_EXTENSION_POLE = new BlockEntry<>(new PistonExtensionPoleBlock(props()));
    public static final BlockEntry<ThresholdSwitchBlock> THRESHOLD_SWITCH = new BlockEntry<>(new ThresholdSwitchBlock(props()));
    public static final BlockEntry<Block> TRACK_STATION = new BlockEntry<>(new Block(props()));
    public static final BlockEntry<Block> TRAIN_DOOR = new BlockEntry<>(new Block(props()));
    /** Create registers its blocks, with their items, when it loads; here the ones dorvovo names by id. */
    static { register("depot", DEPOT.get()); register("stockpile_switch", THRESHOLD_SWITCH.get()); register("mechanical_crafter", new MechanicalCrafterBlock(props())); }
    private static void register(String id, Block block) { ResourceLocation name = new ResourceLocation("create", id); ForgeRegistries.BLOCKS.register(name, block); ForgeRegistries.ITEMS.register(name, new BlockItem(block, new Item.Properties())); }
}
