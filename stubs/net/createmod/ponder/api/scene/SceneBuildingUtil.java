// Stand-in for Create 6 (ponder): net.createmod.ponder.api.scene.SceneBuildingUtil, only what dorvovo calls.
package net.createmod.ponder.api.scene;

public interface SceneBuildingUtil {
    SelectionUtil select();
}
