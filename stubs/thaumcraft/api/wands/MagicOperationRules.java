// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.MagicOperationRules, only what dorvovo calls.
package thaumcraft.api.wands;

import java.util.*;
import java.util.function.Function;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MagicOperationRules {
    public record Context(ItemStack wand, Player player) {}
    public record Verdict(boolean denied, Component message) {
        public static Verdict deny(Component message) { return new Verdict(true, message); }
        public static Verdict pass() { return new Verdict(false, null); }
    }
    private static final Map<String, Function<Context, Verdict>> RULES = new LinkedHashMap<>();
    public static void register(String id, int priority, Function<Context, Verdict> rule) { RULES.put(id, rule); }
    public static Verdict judge(Context context) { for (var r : RULES.values()) { Verdict v = r.apply(context); if (v.denied()) return v; } return Verdict.pass(); }
    public static boolean denied(ItemStack wand, Player player) { return judge(new Context(wand, player)).denied(); }
}
