// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.crop.ICropProvider, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api.crop;

public interface ICropProvider {
    Crop getCrop();
}
