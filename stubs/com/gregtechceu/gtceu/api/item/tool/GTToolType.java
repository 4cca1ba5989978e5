// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.item.tool.GTToolType, only what dorvovo calls.
package com.gregtechceu.gtceu.api.item.tool;

public class GTToolType {
    public static final GTToolType SWORD = new GTToolType("sword");
    public static final GTToolType PICKAXE = new GTToolType("pickaxe");
    public static final GTToolType SHOVEL = new GTToolType("shovel");
    public static final GTToolType AXE = new GTToolType("axe");
    public static final GTToolType HOE = new GTToolType("hoe");
    public static final GTToolType MINING_HAMMER = new GTToolType("mining_hammer");
    public static final GTToolType SAW = new GTToolType("saw");
    public static final GTToolType HARD_HAMMER = new GTToolType("hammer");
    public static final GTToolType FILE = new GTToolType("file");
    public static final GTToolType CROWBAR = new GTToolType("crowbar");
    public static final GTToolType KNIFE = new GTToolType("knife");
    public static final GTToolType SCYTHE = new GTToolType("scythe");
    public final String name;
    public GTToolType(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
