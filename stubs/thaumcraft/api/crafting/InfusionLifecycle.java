// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.crafting.InfusionLifecycle, only what dorvovo calls.
package thaumcraft.api.crafting;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.InfusionMatrixBlockEntity;

public class InfusionLifecycle {
    public record Completed(InfusionMatrixBlockEntity matrix, ArcanePedestalBlockEntity center, ItemStack result) {}
    private static final Map<String, Consumer<Completed>> OBSERVERS = new LinkedHashMap<>();
    public static void observeCompleted(String id, int priority, Consumer<Completed> observer) { OBSERVERS.put(id, observer); }
    public static void completed(Completed context) { OBSERVERS.values().forEach(o -> o.accept(context)); }
}
