// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.RotationState, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data;

public enum RotationState {
    ALL, NONE, Y_AXIS, NON_Y_AXIS
}
