/*
 * Registers a contraption type under the dorvovo namespace right away, and returns a supplier that
 * always yields that same registered instance.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionType;

import java.util.function.Supplier;

public final class LegacyContraptionTypes {
    public static Supplier<ContraptionType> register(String name, Supplier<? extends Contraption> contraption) {
        ContraptionType type = ContraptionType.register("dorvovo:" + name, contraption);
        return () -> type;
    }
}
