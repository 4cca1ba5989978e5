// Stand-in for Create 6: com.simibubi.create.Create, only what dorvovo calls.
package com.simibubi.create;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;
import com.simibubi.create.content.trains.GlobalRailwayManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Create {
    public static final String ID = "create";
    public static final GlobalRailwayManager RAILWAYS = new GlobalRailwayManager();
    // A registry holder: the start loads it only when Create is loaded, and its recipe serializers exist from then on.
    static { ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation(ID, "sequenced_assembly"), SequencedAssemblyRecipe.SERIALIZER); }
}
