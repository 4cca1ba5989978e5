// Stand-in for Create 6 (ponder): net.createmod.ponder.api.scene.PonderStoryBoard, only what dorvovo calls.
package net.createmod.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
