// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.helper.ToolDamageUtil, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.helper;

import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class ToolDamageUtil {
    public static void repair(IToolStackView tool, int amount) { if (amount > 0 && tool.getDamage() > 0) tool.setDamage(Math.max(0, tool.getDamage() - amount)); }
}
