// Stand-in for Immersive Engineering: blusunrize.immersiveengineering.api.tool.ChemthrowerHandler, only what dorvovo calls.
package blusunrize.immersiveengineering.api.tool;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.ForgeRegistries;

public final class ChemthrowerHandler {
    private static final Map<TagKey<Fluid>, ChemthrowerEffect> EFFECTS = new LinkedHashMap<>();

    public static void registerEffect(TagKey<Fluid> fluidTag, ChemthrowerEffect effect) { EFFECTS.put(fluidTag, effect); }
    public static ChemthrowerEffect getEffect(TagKey<Fluid> fluidTag) { return EFFECTS.get(fluidTag); }
    /** The effect of the first registered tag the fluid is in, as the chemthrower looks it up when it sprays the fluid. */
    public static ChemthrowerEffect getEffect(Fluid fluid) { return EFFECTS.entrySet().stream().filter(e -> ForgeRegistries.FLUIDS.tags().getTag(e.getKey()).contains(fluid)).map(Map.Entry::getValue).findFirst().orElse(null); }

    public abstract static class ChemthrowerEffect {
        public abstract void applyToEntity(LivingEntity target, Player shooter, ItemStack thrower, Fluid fluid);
        public abstract void applyToBlock(Level level, HitResult hit, Player shooter, ItemStack thrower, Fluid fluid);
    }

    public static class ChemthrowerEffect_Potion extends ChemthrowerEffect {
        private final DamageSource source;
        private final float damage;
        private final MobEffectInstance[] effects;

        public ChemthrowerEffect_Potion(DamageSource source, float damage, MobEffectInstance... effects) {
            this.source = source;
            this.damage = damage;
            this.effects = effects;
        }

        @Override
        public void applyToEntity(LivingEntity target, Player shooter, ItemStack thrower, Fluid fluid) {
            if (source != null) target.m_6469_(source, damage);
            for (MobEffectInstance effect : effects) target.m_7292_(new MobEffectInstance(effect));
        }

        @Override
        public void applyToBlock(Level level, HitResult hit, Player shooter, ItemStack thrower, Fluid fluid) {}
    }
}
