// Stand-in for Forge 1.20.1: net.minecraftforge.common.ForgeMod, only what dorvovo calls.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach", new RangedAttribute("forge.block_reach", 4.5D, 0.0D, 1024.0D));
    private static RegistryObject<Attribute> attribute(String name, Attribute value) {
        ResourceLocation id = new ResourceLocation("forge", name);
        // Registered as soon as the class loads; Forge defers this to its registry event.
        ForgeRegistries.ATTRIBUTES.register(id, value);
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}
