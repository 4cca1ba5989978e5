/*
 * Reads the entity id and the structure transform from Create's contraption disassembly packet, so
 * other code can see which entity is being taken apart and how its blocks are placed.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.ContraptionDisassemblyPacket;
import com.simibubi.create.content.contraptions.StructureTransform;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ContraptionDisassemblyPacket.class, remap = false)
public interface CreateDisassemblyPacketAccess {
    @Accessor("entityID")
    int omniverse$entity();

    @Accessor("transform")
    StructureTransform omniverse$transform();
}
