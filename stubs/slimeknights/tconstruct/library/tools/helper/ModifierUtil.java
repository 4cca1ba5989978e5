// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.helper.ModifierUtil, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.helper;

import net.minecraftforge.common.ToolAction;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class ModifierUtil {
    /**
     * Any view that is not a ToolStack gives false here, and only the item's answer counts, unlike
     * Tinkers' Construct, which also consults the tool definition and modifiers.
     */
    public static boolean canPerformAction(IToolStackView tool, ToolAction action) { return !tool.isBroken() && tool instanceof ToolStack stack && stack.getItem().canPerformAction(stack.getItemStack(), action); }
}
