// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.transport.MirrorEndpoints, only what dorvovo calls.
package thaumcraft.api.transport;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import tc4revival.content.ItemMirrorBlockEntity;

public class MirrorEndpoints {
    public interface MobileHost {
        Vec3 position();
        Vec3 outward();
        boolean valid();
        default void changed(ItemMirrorBlockEntity tile) {}
        default void transfer() {}
        default int transferOutput(ItemStack offered) { return -1; }
    }
}
