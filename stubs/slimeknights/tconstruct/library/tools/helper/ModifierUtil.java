// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.helper.ModifierUtil, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.helper;

import net.minecraftforge.common.ToolAction;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class ModifierUtil {
    public static boolean canPerformAction(IToolStackView tool, ToolAction action) { return false; }
}
