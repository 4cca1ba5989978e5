// Stand-in for Brandon's Core: com.brandon3055.brandonscore.api.TechLevel, only what dorvovo calls.
package com.brandon3055.brandonscore.api;

public enum TechLevel {
    DRACONIUM(0), WYVERN(1), DRACONIC(2), CHAOTIC(3);

    public final int index;

    TechLevel(int index) {
        this.index = index;
    }
}
