// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.MetaMachine, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine;

import java.util.ArrayList;
import java.util.List;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class MetaMachine {
    protected static final ManagedFieldHolder MANAGED_FIELD_HOLDER = new ManagedFieldHolder(MetaMachine.class);
    public final IMachineBlockEntity holder;
    private final List<TickableSubscription> serverTicks = new ArrayList<>();
    private Direction frontFacing = Direction.NORTH;
    private long offsetTimer;

    public MetaMachine(IMachineBlockEntity holder) { this.holder = holder; }
    public ManagedFieldHolder getFieldHolder() { return MANAGED_FIELD_HOLDER; }
    public IMachineBlockEntity getHolder() { return holder; }
    public Level getLevel() { return holder == null ? null : holder.level(); }
    public BlockPos getPos() { return holder == null ? null : holder.pos(); }
    public boolean isRemote() { return getLevel() != null && getLevel().f_46443_; }
    /**
     * Does nothing in this stub, while GregTech CEu marks the holding block entity as changed so
     * it gets saved.
     */
    public void markDirty() {}
    public void onLoad() {}
    public void onUnload() {}
    public long getOffsetTimer() { return offsetTimer; }
    public Direction getFrontFacing() { return frontFacing; }
    public void setFrontFacing(Direction facing) { frontFacing = facing; }
    public TickableSubscription subscribeServerTick(Runnable runnable) { TickableSubscription s = new TickableSubscription(runnable); serverTicks.add(s); return s; }
    public void serverTick() { offsetTimer++; serverTicks.removeIf(s -> !s.isStillSubscribed()); for (TickableSubscription s : new ArrayList<>(serverTicks)) s.run(); }
    public Widget createUIWidget() { return null; }
}
