// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialEvent, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.event;

import net.minecraftforge.eventbus.api.Event;

public class MaterialEvent extends Event {
}
