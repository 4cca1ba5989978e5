// Stand-in for the Thaumcraft 4 port: tc4revival.content.VoidToolTier, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class VoidToolTier implements Tier {
    public static final VoidToolTier INSTANCE = new VoidToolTier();
    public int m_6609_() { return 150; }
    public float m_6624_() { return 8F; }
    public float m_6631_() { return 3F; }
    public int m_6604_() { return 4; }
    public int m_6601_() { return 10; }
    public Ingredient m_6282_() { return Ingredient.m_43929_(TCItems.material(MaterialType.VOID)); }
}
