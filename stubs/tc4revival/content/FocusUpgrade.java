// Stand-in for the Thaumcraft 4 port: tc4revival.content.FocusUpgrade, only what dorvovo calls.
package tc4revival.content;

import java.util.*;

public class FocusUpgrade {
    private static final Map<String, FocusUpgrade> BY_KEY = new LinkedHashMap<>();
    public final short id; public final String key;
    public FocusUpgrade(int id, String key) { this.id = (short) id; this.key = key; BY_KEY.put(key, this); }
    public static final FocusUpgrade POTENCY = new FocusUpgrade(0, "thaumcraft:potency"), FRUGAL = new FocusUpgrade(1, "thaumcraft:frugal"), TREASURE = new FocusUpgrade(2, "thaumcraft:treasure"), ENLARGE = new FocusUpgrade(3, "thaumcraft:enlarge"), ALCHEMISTS_FIRE = new FocusUpgrade(4, "thaumcraft:alchemists_fire"), FIREBALL = new FocusUpgrade(5, "thaumcraft:fireball"), ARCHITECT = new FocusUpgrade(6, "thaumcraft:architect");
    public static FocusUpgrade require(String key) { FocusUpgrade known = BY_KEY.get(key); return known != null ? known : new FocusUpgrade(BY_KEY.size(), key); }
}
