// Stand-in for Create 6: com.simibubi.create.content.equipment.extendoGrip.ExtendoGripItemRenderer, only what dorvovo calls.
package com.simibubi.create.content.equipment.extendoGrip;

public class ExtendoGripItemRenderer {
}
