// Stand-in for the Thaumcraft 4 port: tc4revival.content.RevealingGear, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import thaumcraft.api.IGoggles;

public class RevealingGear {
    /** Revealing gear: goggles worn on the head that show popups (or nodes). */
    public static boolean visible(LivingEntity entity, boolean nodes) {
        ItemStack head = entity.m_6844_(EquipmentSlot.HEAD);
        return head.m_41720_() instanceof IGoggles goggles && (nodes ? goggles.showNodes(head, entity) : goggles.showIngamePopups(head, entity));
    }
}
