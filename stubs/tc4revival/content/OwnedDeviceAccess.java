// Stand-in for the Thaumcraft 4 port: tc4revival.content.OwnedDeviceAccess, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.nbt.CompoundTag;

public class OwnedDeviceAccess {
    private String owner = ""; private final Set<String> users = new HashSet<>();
    public void load(CompoundTag tag) { owner = tag.m_128461_("owner"); }
    public boolean mayUse(String name) { return owner.isEmpty() || owner.equals(name) || users.contains(name); }
    public boolean mayConfigure(String name) { return owner.isEmpty() || owner.equals(name); }
    public boolean triggersPlate(int mode, String name, boolean pickable) { return mode == 0 ? pickable : mode == 1 ? name != null : name != null && mayUse(name); }
    public boolean matchesPressurePlate(OwnedDeviceAccess other) { return owner.equals(other.owner); }
}
