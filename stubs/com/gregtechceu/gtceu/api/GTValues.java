// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.GTValues, only what dorvovo calls.
package com.gregtechceu.gtceu.api;

public class GTValues {
    public static final String[] VN = {"ULV", "LV", "MV", "HV", "EV", "IV", "LuV", "ZPM", "UV", "UHV", "UEV", "UIV", "UXV", "OpV", "MAX"};
    public static final long[] V = new long[15];
    public static final int[] VA = new int[15];
    static { for (int i = 0; i < 15; i++) { V[i] = 8L << (2 * i); VA[i] = (int) (V[i] * 15 / 16); } }
}
