// Stand-in for Create 6: com.simibubi.create.content.contraptions.IControlContraption, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

public interface IControlContraption {
    boolean isAttachedTo(AbstractContraptionEntity contraption);
    void attach(ControlledContraptionEntity contraption);
    void onStall();
    boolean isValid();
}
