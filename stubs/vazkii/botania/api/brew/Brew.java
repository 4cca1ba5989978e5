// Stand-in for Botania: vazkii.botania.api.brew.Brew, only what dorvovo calls.
package vazkii.botania.api.brew;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public class Brew {
    private final int color, manaCost;
    private final List<MobEffectInstance> effects;
    private boolean canInfuseBloodPendant = true;

    public Brew(int color, int manaCost, MobEffectInstance... effects) {
        this.color = color;
        this.manaCost = manaCost;
        this.effects = List.of(effects);
    }

    public Brew setNotBloodPendantInfusable() { canInfuseBloodPendant = false; return this; }
    public boolean canInfuseBloodPendant() { return canInfuseBloodPendant; }
    public int getColor() { return color; }
    public int getManaCost() { return manaCost; }
    public List<MobEffectInstance> getPotionEffects() { return effects; }
}
