// Stand-in for Industrial Foregoing: com.buuz135.industrial.IndustrialForegoing, only what dorvovo calls.
package com.buuz135.industrial;

import com.buuz135.industrial.recipe.LaserDrillOreRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.registries.ForgeRegistries;

public class IndustrialForegoing {
    // A registry holder: the start loads it only when Industrial Foregoing is loaded, and its recipe serializers exist from then on.
    static { ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("industrialforegoing", "laser_drill_ore"), LaserDrillOreRecipe.SERIALIZER); }
    public static FakePlayer getFakePlayer(Level level) {
        return level instanceof ServerLevel server ? FakePlayerFactory.getMinecraft(server) : null;
    }
}
