// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCEffects, only what dorvovo calls.
package tc4revival.content;

import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class TCEffects {
    public static final Supplier<MobEffect> WARP_WARD = of(MobEffectCategory.BENEFICIAL, 0x8060a0), VIS_EXHAUST = of(MobEffectCategory.HARMFUL, 0x404040);
    private static Supplier<MobEffect> of(MobEffectCategory category, int color) { MobEffect e = new MobEffect(category, color) {}; return () -> e; }
}
