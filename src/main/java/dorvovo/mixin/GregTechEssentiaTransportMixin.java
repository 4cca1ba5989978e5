/*
 * Adds the essentia transport interface to GTCEu's machine block entity and forwards each query to
 * the entity's machine when that machine is an essentia hatch. Each method looks the hatch up
 * again on every call, so nothing is cached and a change of machine takes effect at once. Without
 * a hatch the entity reports that it cannot connect, has no suction, type or amount, and accepts
 * nothing.
 */
package dorvovo.mixin;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import tc4revival.aspect.Aspect;
import tc4revival.content.EssentiaTransport;

import dorvovo.compat.gregtech.EssentiaHatch;

/**
 * Lets a GTCEu machine block entity whose machine is an essentia hatch join the essentia transport
 * network. Such hatches accept essentia but never give it out.
 */
@Mixin(targets = "com.gregtechceu.gtceu.api.blockentity.MetaMachineBlockEntity", remap = false)
public abstract class GregTechEssentiaTransportMixin implements EssentiaTransport {
    /**
     * Returns null for any machine that is not an essentia hatch, and every caller maps null to
     * its neutral answer: false, null or 0.
     */
    @Unique
    private EssentiaHatch omniverse$hatch() {
        MetaMachine machine = ((IMachineBlockEntity) this).getMetaMachine();
        return machine instanceof EssentiaHatch hatch ? hatch : null;
    }

    @Override
    public boolean connectable(Direction side) {
        return omniverse$hatch() != null;
    }

    public boolean canInput(Direction side) {
        EssentiaHatch hatch = omniverse$hatch();
        return hatch != null && hatch.canInput(side);
    }

    /**
     * This returns false and takeEssentia returns 0 whatever the arguments, so essentia can enter
     * through this interface but is never drawn out of it.
     */
    @Override
    public boolean canOutput(Direction side) {
        return false;
    }

    public Aspect suctionType(Direction side) {
        EssentiaHatch hatch = omniverse$hatch();
        return hatch == null ? null : hatch.suctionType(side);
    }

    @Override
    public int suction(Direction side) {
        EssentiaHatch hatch = omniverse$hatch();
        return hatch == null ? 0 : hatch.suction(side);
    }

    @Override
    public int minimumSuction() {
        return 0;
    }

    @Override
    public Aspect essentiaType(Direction side) {
        EssentiaHatch hatch = omniverse$hatch();
        return hatch == null ? null : hatch.aspect();
    }

    public int essentiaAmount(Direction side) {
        EssentiaHatch hatch = omniverse$hatch();
        return hatch == null ? 0 : hatch.amount();
    }

    @Override
    public int takeEssentia(Aspect aspect, int amount, Direction side) {
        return 0;
    }

    public int addEssentia(Aspect aspect, int amount, Direction side) {
        EssentiaHatch hatch = omniverse$hatch();
        return hatch == null ? 0 : hatch.addEssentia(aspect, amount, side);
    }
}
