// Stand-in for the Thaumcraft 4 port's data pack: data/thaumcraft/damage_type, which the game loads into each server's registries.
package tc4revival.data;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class TCDamageTypes {
    public static void load(RegistryAccess registries) { Registry.m_122965_(registries.m_175515_(Registries.f_268580_), new ResourceLocation("thaumcraft", "dissolve"), new DamageType("dissolve")); }
}
