// Stand-in for Create 6 (ponder): net.createmod.ponder.api.element.TextElementBuilder, only what dorvovo calls.
package net.createmod.ponder.api.element;

import net.createmod.ponder.api.PonderPalette;
import net.minecraft.world.phys.Vec3;

public interface TextElementBuilder {
    TextElementBuilder colored(PonderPalette color);
    TextElementBuilder pointAt(Vec3 vec);
    TextElementBuilder independent(int y);
    TextElementBuilder text(String defaultText);
    TextElementBuilder sharedText(String key);
    TextElementBuilder placeNearTarget();
    TextElementBuilder attachKeyFrame();
}
