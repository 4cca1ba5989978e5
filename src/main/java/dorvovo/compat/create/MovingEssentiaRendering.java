/*
 * Reports whether a block entity is an EssentiaVessel, an EssentiaReservoirBlockEntity or an
 * EssentiaSpout.Tile, which get inline body handling. Anything else, including null, gives false.
 */
package dorvovo.compat.create;

import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.content.EssentiaReservoirBlockEntity;
import tc4revival.content.EssentiaVessel;

public final class MovingEssentiaRendering
{
    private MovingEssentiaRendering()
    {
    }

    public static boolean inlineBody(BlockEntity blockEntity)
    {
        return blockEntity instanceof EssentiaVessel || blockEntity instanceof EssentiaReservoirBlockEntity ||
                blockEntity instanceof EssentiaSpout.Tile;
    }
}
