// Stand-in for Create 6 (ponder): net.createmod.ponder.api.registration.PonderPlugin, only what dorvovo calls.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderPlugin {
    String getModId();
    default void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {}
    default void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {}
    default void registerSharedText(SharedTextRegistrationHelper helper) {}
}
