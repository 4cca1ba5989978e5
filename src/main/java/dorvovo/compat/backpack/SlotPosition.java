/*
 * Repositions a menu Slot by writing its two int coordinate fields through reflection; the fields
 * are looked up once when the class loads.
 */
package dorvovo.compat.backpack;

import java.lang.reflect.Field;

import net.minecraft.world.inventory.Slot;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

public final class SlotPosition {
    private static final Field X = ObfuscationReflectionHelper.findField(Slot.class, "f_40220_");
    private static final Field Y = ObfuscationReflectionHelper.findField(Slot.class, "f_40221_");

    public static void move(Slot slot, int x, int y) {
        try {
            X.setInt(slot, x);
            Y.setInt(slot, y);
        }
        catch (IllegalAccessException exception) {
            // An access failure is rethrown unchecked, so callers need no checked handling.
            throw new IllegalStateException("Cannot position backpack crafting slots", exception);
        }
    }
}
