/*
 * Runs a hand crank that turns for a set number of ticks when used and generates no speed while
 * ArcaneContraptions is disabled. When a golem drives the use, the handler searches face-connected
 * cranks within the golem's range and turns the one with the least remaining time. Golem upgrades
 * make that turn last longer. The nested Tile holds the inUse and backwards state, and the block
 * writes that state through turnFor.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.crank.HandCrankBlock;
import com.simibubi.create.content.kinetics.crank.HandCrankBlockEntity;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.content.GolemWorkHost;

import thaumcraft.api.golems.GolemInteraction;

public class ThaumicCrank extends HandCrankBlock
{
    public ThaumicCrank()
    {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60978_(3).m_60955_());
    }

    @Override
    public BlockEntityType<? extends HandCrankBlockEntity> getBlockEntityType()
    {
        return ArcaneCreateContent.CRANK_TILE.get();
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
    {
        // Returns PASS when contraptions are off or player.m_5833_() holds. When level.f_46443_
        // holds it returns SUCCESS without touching any crank, so the search and turn below run
        // only otherwise.
        if(!ArcaneContraptions.enabled() || player.m_5833_())
        {
            return InteractionResult.PASS;
        }
        else if(level.f_46443_)
        {
            return InteractionResult.SUCCESS;
        }

        Optional<GolemWorkHost> golem = GolemInteraction.current();
        BlockPos chosen = pos;
        // Without a golem the clicked crank turns for 80 ticks. Each upgrade level adds 40,
        // counted to at most two, so the longest turn is 160 ticks.
        int duration = 80;

        if(golem.isPresent())
        {
            duration += 40 * Math.min(2, golem.get().configuration().upgrades(1));

            // a golem turns the least busy crank among those connected to this one within its range
            double radius = golem.get().configuration().range();
            Set<BlockPos> seen = new HashSet<>();
            Queue<BlockPos> queue = new ArrayDeque<>();
            int shortest = Integer.MAX_VALUE;

            queue.add(pos);

            // Breadth-first search from the clicked crank, with the 4096 bound on visited
            // positions capping the work. A position is dropped without expanding its neighbours
            // when it was already seen, lies beyond the radius (squared distance against radius
            // squared), fails level.m_46805_, or holds no crank Tile, so the search spreads only
            // through connected cranks.
            while(!queue.isEmpty() && seen.size() < 4096)
            {
                BlockPos at = queue.remove();

                if(!seen.add(at) || at.m_123331_(pos) > radius * radius || !level.m_46805_(at))
                {
                    continue;
                }
                if(!(level.m_7702_(at) instanceof Tile crank))
                {
                    continue;
                }

                // The strict comparison keeps the first crank found among equal inUse values. The
                // clicked crank is visited first, so it wins ties.
                if(crank.inUse < shortest)
                {
                    chosen = at;
                    shortest = crank.inUse;
                }

                for(Direction side : Direction.values())
                {
                    queue.add(at.m_121945_(side));
                }
            }
        }

        // Whichever crank was chosen turns with player.m_6144_() as its backwards flag.
        if(level.m_7702_(chosen) instanceof Tile tile)
        {
            tile.turnFor(player.m_6144_(), duration);
        }

        return InteractionResult.CONSUME;
    }

    public static class Tile extends HandCrankBlockEntity
    {
        public Tile(BlockPos pos, BlockState state)
        {
            super(ArcaneCreateContent.CRANK_TILE.get(), pos, state);
        }

        @Override
        public void turn(boolean back)
        {
            // Turns started through the inherited path always last the base 80 ticks.
            turnFor(back, 80);
        }

        /**
         * Overwrites any remaining time rather than adding to it. It then refreshes the generated
         * rotation and pushes the new state through m_6596_ and sendData.
         */
        public void turnFor(boolean back, int time)
        {
            backwards = back;
            inUse = time;
            updateGeneratedRotation();
            m_6596_();
            sendData();
        }

        @Override
        protected Block getStressConfigKey()
        {
            // Shares the stock hand crank's stress configuration entry.
            return AllBlocks.HAND_CRANK.get();
        }

        @Override
        public float getGeneratedSpeed()
        {
            // Zero speed while contraptions are disabled means the crank drives nothing, even with
            // inUse left.
            return ArcaneContraptions.enabled() ? super.getGeneratedSpeed() : 0;
        }
    }
}
