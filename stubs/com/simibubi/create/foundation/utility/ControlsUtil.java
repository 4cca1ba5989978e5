// Stand-in for Create 6: com.simibubi.create.foundation.utility.ControlsUtil, only what dorvovo calls.
package com.simibubi.create.foundation.utility;

import net.minecraft.client.KeyMapping;

public class ControlsUtil {
    /**
     * Asks the mapping's own state here; Create polls the window for the raw key or mouse button.
     */
    public static boolean isActuallyPressed(KeyMapping kb) { return kb.m_90857_(); }
}
