// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.modules.ModuleCategory, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.modules;

public enum ModuleCategory {
    ALL, ARMOR, ARMOR_HEAD, ARMOR_CHEST, ARMOR_LEGS, ARMOR_FEET, CHESTPIECE, TOOL, WEAPON, ENERGY
}
