// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.crop.CropType, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api.crop;

public enum CropType {
    RESOURCE, MOB
}
