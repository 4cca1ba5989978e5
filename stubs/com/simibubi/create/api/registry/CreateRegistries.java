// Stand-in for Create 6: com.simibubi.create.api.registry.CreateRegistries, only what dorvovo calls.
package com.simibubi.create.api.registry;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreateRegistries {
    public static final ResourceKey<Registry<ArmInteractionPointType>> ARM_INTERACTION_POINT_TYPE = ResourceKey.m_135788_(new ResourceLocation("create:arm_interaction_point_type"));
    public static final ResourceKey<Registry<ContraptionType>> CONTRAPTION_TYPE = ResourceKey.m_135788_(new ResourceLocation("create:contraption_type"));
    public static final ResourceKey<Registry<DisplaySource>> DISPLAY_SOURCE = ResourceKey.m_135788_(new ResourceLocation("create:display_source"));
}
