// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.property.GTMachineModelProperties, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine.property;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class GTMachineModelProperties {
    public static final BooleanProperty IS_FORMED = BooleanProperty.m_61465_("is_formed");
}
