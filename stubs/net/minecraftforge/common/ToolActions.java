// Stand-in for Forge 1.20.1: net.minecraftforge.common.ToolActions, only what dorvovo calls.
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction PICKAXE_DIG = ToolAction.get("pickaxe_dig");
}
