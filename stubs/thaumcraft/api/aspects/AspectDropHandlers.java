// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.AspectDropHandlers, only what dorvovo calls.
package thaumcraft.api.aspects;

import java.util.*;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import tc4revival.content.AspectOrbEntity;

public class AspectDropHandlers {
    public record Drop(ServerLevel level, LivingEntity victim, AspectOrbEntity orb) {}
    public record Conversion(ItemStack stack, int per, Inventory inventory, CompoundTag tag) {}
    private static final Map<String, Function<Drop, Optional<Conversion>>> HANDLERS = new LinkedHashMap<>();
    public static void registerHandler(String id, int priority, Function<Drop, Optional<Conversion>> handler) { HANDLERS.put(id, handler); }
    public static Optional<Conversion> convert(Drop drop) { for (var h : HANDLERS.values()) { var c = h.apply(drop); if (c.isPresent()) return c; } return Optional.empty(); }
    public static boolean spawn(ServerLevel level, LivingEntity victim, AspectOrbEntity orb) { return level.m_7967_(orb); }
}
