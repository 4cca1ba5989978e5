// Stand-in for Create 6 (ponder): net.createmod.ponder.api.registration.PonderSceneRegistrationHelper, only what dorvovo calls.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;

public interface PonderSceneRegistrationHelper<T> {
    MultiSceneBuilder forComponents(T... components);
    interface MultiSceneBuilder {
        MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard, net.minecraft.resources.ResourceLocation... tags);
    }
}
