// Stand-in for Create 6 (catnip): net.createmod.catnip.gui.UIRenderHelper, only what dorvovo calls.
package net.createmod.catnip.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class UIRenderHelper {
    /**
     * This is a no-op here, unlike Create's flip.
     */
    public static void flipForGuiRender(PoseStack poseStack) {}
}
