/*
 * Runs an arcane bore as a Create movement actor. Each server tick it mirrors the bore's two
 * equipment slots from mounted storage and checks power, the base block and the pick. It then
 * chooses a target by casting rays ahead of the bore and breaks that block after a delay.
 * Per-actor progress lives in a Work object kept in the context's temporaryData, while equipment
 * and the SpeedyTime acceleration are written back through save. The context stalls while a target
 * is pending, and breaking goes through a Forge break event fired for a fake player.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.level.BlockEvent;

import tc4revival.aspect.LegacyAspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcaneBoreBlock;
import tc4revival.content.ArcaneBoreEquipment;
import tc4revival.content.ArcaneBoreOutput;
import tc4revival.content.ArcaneBoreRepair;
import tc4revival.content.ArcaneBoreScan;
import tc4revival.content.TCArcane;
import tc4revival.content.VisNetwork;

public class MovingBore implements MovementBehaviour
{
    @Override
    public void tick(MovementContext context)
    {
        // Every early exit clears stall, so a disabled bore, or one not on a ServerLevel, never
        // holds the contraption in place.
        if(!ArcaneContraptions.enabled() || !(context.world instanceof ServerLevel level) || context.position == null || context.blockEntityData == null)
        {
            context.stall = false;
            return;
        }
        // Work is created lazily and kept across ticks; any other object already in temporaryData
        // is replaced.
        if(!(context.temporaryData instanceof Work))
            context.temporaryData = new Work(context);
        ((Work)context.temporaryData).tick(level);
    }

    /**
     * Holds per-actor dig state: the current target, the ticks left before it breaks, and an
     * acceleration that builds toward 20 from entropy and drops by one per broken block.
     */
    private class Work
    {
        private final MovementContext context;
        private final NonNullList<ItemStack> equipment = NonNullList.m_122780_(2, ItemStack.f_41583_);
        private final ArcaneBoreRepair repair = new ArcaneBoreRepair();
        private BlockPos target;
        private int wait;
        private float acceleration;

        Work(MovementContext context)
        {
            this.context = context;
            // Equipment and acceleration start from blockEntityData. Slot 0 is passed first to
            // inspect, and slot 1 is the pick.
            ContainerHelper.m_18980_(context.blockEntityData, equipment);
            acceleration = context.blockEntityData.m_128448_("SpeedyTime");
        }

        void tick(ServerLevel level)
        {
            // When mounted storage has at least two slots, it overrides the local copy each tick,
            // so changes made to the mounted inventory reach the bore.
            MountedItemStorage mounted = context.getItemStorage();
            if(mounted != null && mounted.getSlots() >= 2)
                for(int i = 0; i < 2; i++)
                    equipment.set(i, mounted.getStackInSlot(i).m_41777_());
            ItemStack pick = equipment.get(1);
            ArcaneBoreEquipment inspected = ArcaneBoreEquipment.inspect(equipment.get(0), pick);
            BlockPos origin = BlockPos.m_274446_(context.position);
            FakePlayer worker = FakePlayerFactory.getMinecraft(level);
            // repair receives save as a callback, and save also runs right after it, so the
            // equipment is persisted before any digging.
            repair.tick(level, origin, pick, worker, this::save);
            save();
            // The base is looked up at the neighbour of localPos reached through MOUNT's m_122424_
            // direction.
            BlockPos basePos = context.localPos.m_121945_(context.state.m_61143_(ArcaneBoreBlock.MOUNT).m_122424_());
            StructureBlockInfo base = context.contraption.getBlocks().get(basePos);
            // Power can come from a stored OmniBorePowered flag, or from either the bore or its
            // base being powered.
            boolean powered = context.blockEntityData.m_128471_("OmniBorePowered") ||
                    ArcaneMovement.powered(context, context.localPos) || ArcaneMovement.powered(context, basePos);
            // Without a base, power or a pick that can dig, the pending target is dropped, so the
            // bore scans afresh once it can run again.
            if(base == null || !base.f_74676_().m_60713_(TCArcane.ARCANE_BORE_BASE.get()) ||
                    !powered || !inspected.canDig(pick))
            {
                target = null;
                context.stall = false;
                return;
            }
            // Acceleration under 20 is topped up by a fifth of what the vis drain returns, so a
            // return of 40 adds 8. If it is still under 20 and extracting one entropy from the
            // contraption's arcane storage returns 1, a flat 20 is added.
            if(acceleration < 20)
            {
                acceleration += VisNetwork.drain(level, origin, TCAspects.get(LegacyAspect.ENTROPY), 100) / 5f;
                if(acceleration < 20 && MountedArcaneStorage.of(context.contraption).extract(TCAspects.get(LegacyAspect.ENTROPY), 1, false) == 1)
                    acceleration += 20;
            }
            if(target == null)
            {
                // The scan radius is 2 plus the equipment area, capped at 32: area 5 gives 7, and
                // area 40 gives 32.
                target = MovingBore.find(level, context, Math.min(32, 2 + inspected.area()));
                if(target != null)
                {
                    // The wait comes from the target's m_60800_ value, the pick speed and the
                    // acceleration, and is at least 1 tick. The target and an incremented
                    // targetSequence are stored in blockEntityData and then synced.
                    wait = Math.max(1, ArcaneBoreScan.delay(level.m_8055_(target).m_60800_(level, target), inspected.speed(), acceleration));
                    context.blockEntityData.m_128356_("target", target.m_121878_());
                    context.blockEntityData.m_128405_("targetSequence", context.blockEntityData.m_128451_("targetSequence") + 1);
                    ArcaneMovement.sync(context);
                }
            }
            // The pre-decrement means a wait of 1 breaks on the same tick the target was found,
            // while a wait of 3 breaks two ticks later.
            context.stall = target != null;
            if(target == null || --wait > 0)
            {
                save();
                return;
            }
            BlockState state = level.m_8055_(target);
            // The block is read again at break time, because it may have changed during the wait.
            // Blocks with a negative m_60800_ value are left alone.
            if(level.m_46805_(target) && !state.m_60795_() && state.m_60800_(level, target) >= 0)
            {
                BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, target, state, worker);
                // If the event is cancelled, nothing is broken, but the target is still cleared
                // below.
                if(!MinecraftForge.EVENT_BUS.post(event))
                {
                    // Drops are collected before the block is replaced, then each one is handed to
                    // dropItem.
                    List<ItemStack> drops = ArcaneBoreOutput.collect(level, target, worker, inspected);
                    level.m_46796_(2001, target, Block.m_49956_(state));
                    level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
                    for(ItemStack drop : drops)
                        dropItem(context, drop);
                    ArcaneBoreOutput.damagePick(pick, level);
                    if(acceleration > 0)
                        acceleration--;
                }
            }
            // The target is cleared whether or not the break happened, so the next ready tick
            // scans again.
            target = null;
            save();
        }

        /**
         * Writes copies of the equipment to mounted storage and to blockEntityData. Acceleration
         * is stored cast to a short, so 12.8 is saved as 12.
         */
        void save()
        {
            MountedItemStorage mounted = context.getItemStorage();
            if(mounted != null && mounted.getSlots() >= 2)
                for(int i = 0; i < 2; i++)
                    mounted.setStackInSlot(i, equipment.get(i).m_41777_());
            ContainerHelper.m_18973_(context.blockEntityData, equipment);
            context.blockEntityData.m_128376_("SpeedyTime", (short)acceleration);
        }
    }

    /**
     * Lets the ray callback report "stop here" with an optional position, as distinct from null,
     * which means keep walking.
     */
    private record Probe(BlockPos pos)
    {
    }

    /**
     * Casts the rays from MovingBoreGeometry, starting at the bore's world position and following
     * its FACING turned into world space. It keeps the hit whose m_203193_ distance to the bore is
     * smallest, or returns null when no ray reaches a minable block.
     */
    public static BlockPos find(ServerLevel level, MovementContext context, int radius)
    {
        BlockPos nearest = null;
        double distance = Double.MAX_VALUE;
        Vec3 direction = ArcaneMovement.vector(context, context.state.m_61143_(ArcaneBoreBlock.FACING));
        for(MovingBoreGeometry.Ray ray : MovingBoreGeometry.rays(context.position, direction, radius))
        {
            // Walks the ray; stops at the first solid block or at unloaded/out-of-world positions
            Probe hit = BlockGetter.m_151361_(ray.from(), ray.to(), ray, (r, pos) ->
            {
                if(!level.m_151570_(pos) && level.m_46805_(pos))
                {
                    BlockState state = level.m_8055_(pos);
                    // Liquids and blocks matching m_60795_ return null, so the ray passes through
                    // them.
                    if(state.m_60795_() || state.m_60734_() instanceof LiquidBlock)
                        return null;
                    var shape = state.m_60812_(level, pos);
                    BlockHitResult collision = shape.m_83220_(r.from(), r.to(), pos);
                    // A ray that misses the block's collision shape passes through it. A hit on a
                    // block with a negative m_60800_ value stops the ray without a target;
                    // otherwise the hit position becomes this ray's candidate.
                    return collision == null ? null : new Probe(state.m_60800_(level, pos) < 0 ? null : pos.m_7949_());
                }
                return new Probe(null);
            }, r -> new Probe(null));
            if(hit.pos() != null)
            {
                double d = hit.pos().m_203193_(context.position);
                if(d < distance)
                {
                    nearest = hit.pos();
                    distance = d;
                }
            }
        }
        return nearest;
    }
}
