/*
 * Lets arcane doors and arcane pressure plates keep working while they ride on a Create
 * contraption. Player clicks toggle a door's two positions or change a plate's MODE, each gated by
 * the ownership data stored with the block. Plates are also ticked as movement actors that compare
 * nearby entities against the plate's footprint. Every change goes through the state helper, which
 * rewrites both the contraption's block entry and any actor entry at the same local position, so
 * the stored block and the ticking actor agree. setup must run after blocks are registered,
 * because it scans the block registry only once.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.MutablePair;

import tc4revival.content.ArcaneDoorBlock;
import tc4revival.content.ArcanePressurePlateBlock;
import tc4revival.content.OwnedDeviceAccess;

/**
 * One instance with no fields serves as both interaction and movement behaviour, so all per-block
 * data is re-read from the contraption's block map on each call.
 */
public class MovingArcaneDoor extends MovingInteractionBehaviour implements MovementBehaviour
{
    /**
     * Registers one shared instance for every registered block that is an arcane door or plate.
     * Doors get only the click behaviour, while plates get both click and tick; blocks registered
     * after this call are not covered.
     */
    public static void setup()
    {
        MovingArcaneDoor behavior = new MovingArcaneDoor();
        for(Block block : ForgeRegistries.BLOCKS)
        {
            if(block instanceof ArcaneDoorBlock || block instanceof ArcanePressurePlateBlock)
                MovingInteractionBehaviour.REGISTRY.register(block, behavior);
            if(block instanceof ArcanePressurePlateBlock)
                MovementBehaviour.REGISTRY.register(block, behavior);
        }
    }

    /**
     * Builds the ownership record from the block's f_74677_ data. A null info or missing data
     * yields a fresh OwnedDeviceAccess, whose defaults then decide who may use the block.
     */
    private static OwnedDeviceAccess access(StructureBlockInfo info)
    {
        OwnedDeviceAccess access = new OwnedDeviceAccess();
        if(info != null && info.f_74677_() != null)
            access.load(info.f_74677_());
        return access;
    }

    /**
     * Replaces the block at a contraption-local position with a new state and keeps its existing
     * f_74677_ data. It returns early when nothing is stored there or when the state is the same
     * instance, so repeated calls cause no update.
     */
    private static void state(AbstractContraptionEntity entity, BlockPos local, BlockState state)
    {
        StructureBlockInfo old = entity.getContraption().getBlocks().get(local);
        if(old == null || old.f_74676_() == state)
            return;
        StructureBlockInfo info = new StructureBlockInfo(local, state, old.f_74677_());
        entity.setBlock(local, info);
        // Actors hold their own copy of the block info and a MovementContext state. Both must be
        // replaced, or a ticking plate would keep reading its old POWERED or MODE value.
        for(MutablePair<StructureBlockInfo, MovementContext> actor : entity.getContraption().getActors())
            if(actor.getLeft().f_74675_().equals(local))
            {
                actor.setLeft(info);
                if(actor.right != null)
                    actor.right.state = state;
            }
    }

    /**
     * Sets f_52727_ on the door at root and at root.m_7494_(). Either position is skipped if it is
     * missing or is not an arcane door, so a lone half still changes.
     */
    private static void open(AbstractContraptionEntity entity, BlockPos root, boolean open)
    {
        for(BlockPos pos : new BlockPos[]{root, root.m_7494_()})
        {
            StructureBlockInfo info = entity.getContraption().getBlocks().get(pos);
            if(info != null && info.f_74676_().m_60734_() instanceof ArcaneDoorBlock)
                state(entity, pos, info.f_74676_().m_61124_(ArcaneDoorBlock.f_52727_, open));
        }
    }

    @Override
    public boolean handlePlayerInteraction(Player player, InteractionHand hand, BlockPos local, AbstractContraptionEntity entity)
    {
        if(!ArcaneContraptions.enabled())
            return false;
        StructureBlockInfo info = entity.getContraption().getBlocks().get(local);
        if(info == null)
            return false;
        // When the player's level has f_46443_ set, the click is claimed but no state is changed
        // there.
        if(player.m_9236_().f_46443_)
            return true;
        if(info.f_74676_().m_60734_() instanceof ArcaneDoorBlock)
        {
            // Permission comes from the door's root block, so clicking either half checks the same
            // ownership record. The new value is the inverse of the clicked half's current
            // f_52727_.
            BlockPos root = ArcaneDoorBlock.root(info.f_74676_(), local);
            OwnedDeviceAccess owned = access(entity.getContraption().getBlocks().get(root));
            if(owned.mayUse(player.m_36316_().getName()))
                open(entity, root, !info.f_74676_().m_61143_(ArcaneDoorBlock.f_52727_));
            else
                player.m_5661_(Component.m_237115_("The door refuses to budge."), false);
        }
        else if(info.f_74676_().m_60734_() instanceof ArcanePressurePlateBlock && access(info).mayConfigure(player.m_36316_().getName()))
            state(entity, local, info.f_74676_().m_61122_(ArcanePressurePlateBlock.MODE));
        return true;
    }

    @Override
    public void tick(MovementContext context)
    {
        // Plates are only checked every 5 ticks on the server
        if(!ArcaneContraptions.enabled() || context.world.f_46443_ || context.position == null || context.world.m_46467_() % 5 != 0)
            return;
        AbstractContraptionEntity entity = context.contraption.entity;
        StructureBlockInfo plate = context.contraption.getBlocks().get(context.localPos);
        if(plate == null)
            return;
        OwnedDeviceAccess owned = access(plate);
        boolean powered = false;
        // The trigger area is the inner 0.75 by 0.75 footprint of the plate cell, 0.25 high,
        // placed at localPos in contraption-local coordinates. For localPos (1,0,2) it spans x
        // 1.125 to 1.875, y 0 to 0.25 and z 2.125 to 2.875.
        AABB area = new AABB(0.125, 0, 0.125, 0.875, 0.25, 0.875).m_82338_(context.localPos);
        // Candidates come from a world-space box reaching 2 blocks around the plate's world
        // position. Each one is converted to local coordinates and kept only if it lies inside the
        // plate area.
        for(Entity candidate : context.world.m_45933_(entity, new AABB(context.position, context.position).m_82400_(2.0)))
        {
            Vec3 at = entity.toLocalVector(candidate.m_20182_(), 1);
            if(!area.m_82390_(at))
                continue;
            // Non-players get a null name, so triggersPlate decides for them from MODE and
            // candidate.m_6090_() alone.
            String name = candidate instanceof Player player ? player.m_36316_().getName() : null;
            if(owned.triggersPlate(context.state.m_61143_(ArcanePressurePlateBlock.MODE), name, candidate.m_6090_()))
            {
                powered = true;
                break;
            }
        }
        // Nothing more happens unless POWERED actually flips, so doors are re-evaluated only when
        // a plate changes.
        if(powered == context.state.m_61143_(ArcanePressurePlateBlock.POWERED))
            return;
        ArcaneMovement.state(context, context.state.m_61124_(ArcanePressurePlateBlock.POWERED, powered));
        // Only arcane doors that sit horizontally next to this plate, and whose root access
        // matches the plate's, are updated.
        for(Direction direction : Direction.Plane.HORIZONTAL)
        {
            BlockPos pos = context.localPos.m_121945_(direction);
            StructureBlockInfo door = context.contraption.getBlocks().get(pos);
            if(door == null || !(door.f_74676_().m_60734_() instanceof ArcaneDoorBlock))
                continue;
            BlockPos root = ArcaneDoorBlock.root(door.f_74676_(), pos);
            OwnedDeviceAccess doorAccess = access(context.contraption.getBlocks().get(root));
            if(!doorAccess.matchesPressurePlate(owned))
                continue;
            // A door is opened when any matching, powered plate is horizontally next to either of
            // its two positions. One plate turning off therefore does not close a door that
            // another plate still holds.
            boolean any = false;
            for(BlockPos half : new BlockPos[]{root, root.m_7494_()})
                for(Direction side : Direction.Plane.HORIZONTAL)
                {
                    StructureBlockInfo other = context.contraption.getBlocks().get(half.m_121945_(side));
                    if(other != null && other.f_74676_().m_60734_() instanceof ArcanePressurePlateBlock && other.f_74676_().m_61143_(ArcanePressurePlateBlock.POWERED)
                            && doorAccess.matchesPressurePlate(access(other)))
                        any = true;
                }
            open(entity, root, any);
        }
    }
}
