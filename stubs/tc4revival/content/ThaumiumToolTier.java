// Stand-in for the Thaumcraft 4 port: tc4revival.content.ThaumiumToolTier, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ThaumiumToolTier implements Tier {
    public static final ThaumiumToolTier INSTANCE = new ThaumiumToolTier();
    public int m_6609_() { return 500; }
    public float m_6624_() { return 7F; }
    public float m_6631_() { return 2F; }
    public int m_6604_() { return 3; }
    public int m_6601_() { return 22; }
    public Ingredient m_6282_() { return Ingredient.m_43929_(TCItems.material(MaterialType.THAUMIUM)); }
}
