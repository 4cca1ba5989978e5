// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import java.util.UUID;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

public class EntityMaid extends Animal {
    private final BaubleItemHandler maidBauble = new BaubleItemHandler(8);
    private final ItemStackHandler maidInv = new ItemStackHandler(15);
    private IMaidTask task;
    private LivingEntity owner;
    private boolean brainMoving = true;

    public EntityMaid(EntityType<? extends EntityMaid> type, Level level) {
        super(type, level);
    }

    public BaubleItemHandler getMaidBauble() { return maidBauble; }
    /**
     * Ignores handsFirst and gives only the 15-slot inventory, while Touhou Little Maid puts the
     * hand slots together with the inventory.
     */
    public IItemHandlerModifiable getAvailableInv(boolean handsFirst) { return maidInv; }
    public IMaidTask getTask() { return task; }
    public void setTask(IMaidTask task) { this.task = task; }
    public boolean canBrainMoving() { return brainMoving; }
    public void setBrainMoving(boolean moving) { brainMoving = moving; }
    public LivingEntity m_269323_() { return owner; }
    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public boolean m_21830_(LivingEntity entity) { return entity != null && entity == owner; }
}
