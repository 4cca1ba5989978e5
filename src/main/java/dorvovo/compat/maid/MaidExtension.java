/*
 * Connects this mod to the maid mod's extension point: it registers the maid event handlers once,
 * adds the wand task, and lets arcane Curios items sit in maid bauble slots.
 */
package dorvovo.compat.maid;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.RunicGear;
import tc4revival.content.VisDiscountGear;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

@LittleMaidExtension
public final class MaidExtension implements ILittleMaid {
    /**
     * The handlers are registered on the shared bus only once, even if the extension is
     * constructed more than once.
     */
    private static boolean registered;

    public MaidExtension() {
        if (registered) return;
        registered = true;
        MinecraftForge.EVENT_BUS.register(MaidEquipmentEvents.class);
        MinecraftForge.EVENT_BUS.register(MaidCharging.class);
    }

    @Override
    public void addMaidTask(TaskManager manager) {
        manager.add(new MaidWandTask());
    }

    @Override
    public void bindMaidBauble(BaubleManager manager) {
        // Every registered item that is a Curios item and is runic gear, vis-discount gear or in
        // the thaumcraft namespace gets a bauble binding with no behaviour of its own; its effects
        // come from the equipment pass.
        for (Item item : ForgeRegistries.ITEMS)
            if (item instanceof ICurioItem && (item instanceof RunicGear || item instanceof VisDiscountGear
                || ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("thaumcraft")))
                manager.bind(item, new IMaidBauble() {});
    }
}
