/*
 * Connects the alchemical furnace and three dorvovo fluid tags to Immersive Engineering. register
 * subscribes attach, which gives each alchemical furnace block entity an external-heater
 * capability that forwards heat through ExternalHeatReceiver. setup registers chemthrower effects
 * keyed by the fluid tags. Each effect checks the chemthrower feature group at the moment it
 * fires, so turning the group off stops the effects while they stay registered.
 */
package dorvovo.compat;

import blusunrize.immersiveengineering.api.tool.ChemthrowerHandler;
import blusunrize.immersiveengineering.api.tool.ExternalHeaterHandler;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.content.TCEffects;

import dorvovo.RevivalFeatures;

public final class ImmersiveEngineeringCompat {
    private ImmersiveEngineeringCompat() {}

    public static void register() {
        MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class,
                ImmersiveEngineeringCompat::attach);
    }

    // lets Immersive Engineering's external heater power the alchemical furnace
    private static void attach(final AttachCapabilitiesEvent<BlockEntity> event) {
        // Every other block entity type is left without the capability.
        if (!(event.getObject() instanceof AlchemyFurnaceBlockEntity furnace)) {
            return;
        }
        // The LazyOptional builds the handler once, on first request. It adapts the heater's
        // two-argument call to the three-argument hook by passing the default furnace energy cost.
        // The cast throws if the furnace does not implement ExternalHeatReceiver.
        final var heat = LazyOptional.<ExternalHeaterHandler.IExternalHeatable>of(() ->
                (energy, redstone) -> ((ExternalHeatReceiver) furnace).omniverse$heat(energy,
                        ExternalHeaterHandler.defaultFurnaceEnergyCost, redstone));
        event.addCapability(new ResourceLocation("dorvovo", "external_heater"),
                new ICapabilityProvider() {
            @Override public <T> LazyOptional<T> getCapability(final Capability<T> cap,
                    final Direction side) {
                // side is ignored, so heaters work from any face. Any other capability gets an
                // empty optional.
                return cap == ExternalHeaterHandler.CAPABILITY ? heat.cast() : LazyOptional.empty();
            }
        });
        // Invalidating the optional when the block entity's capabilities are invalidated makes
        // heaters that hold it drop the reference.
        event.addListener(heat::invalidate);
    }

    public static void setup() {
        ChemthrowerHandler.registerEffect(tag("liquid_death"),
                new ChemthrowerHandler.ChemthrowerEffect() {
            @Override public void applyToEntity(final LivingEntity target, final Player shooter,
                    final ItemStack thrower, final Fluid fluid) {
                // The first check exits early on the level flag it reads, and the second exits
                // when the feature group is off. Either way no damage is dealt.
                if (target.m_9236_().f_46443_ || !RevivalFeatures.Group.CHEMTHROWER.enabled()) {
                    return;
                }
                // The damage type key thaumcraft:dissolve is looked up in the level's registry on
                // every hit, with the shooter as the source entity. 4.0F is the damage dealt per
                // application.
                final ResourceKey<DamageType> key = ResourceKey.m_135785_(
                        Registries.f_268580_, new ResourceLocation("thaumcraft", "dissolve"));
                target.m_6469_(new DamageSource(target.m_9236_().m_9598_()
                        .m_175515_(Registries.f_268580_).m_246971_(key), shooter), 4.0F);
            }

            // Hitting blocks with this fluid has no effect.
            @Override public void applyToBlock(final Level level, final HitResult hit,
                    final Player shooter, final ItemStack thrower, final Fluid fluid) {}
        });
        // Purifying water applies warp ward for 100 ticks through the parent potion effect, but
        // only while the group is enabled.
        ChemthrowerHandler.registerEffect(tag("purifying_water"),
                new ChemthrowerHandler.ChemthrowerEffect_Potion(null, 0,
                        new MobEffectInstance(TCEffects.WARP_WARD.get(), 100)) {
            @Override public void applyToEntity(final LivingEntity target, final Player shooter,
                    final ItemStack thrower, final Fluid fluid) {
                if (RevivalFeatures.Group.CHEMTHROWER.enabled()) {
                    super.applyToEntity(target, shooter, thrower, fluid);
                }
            }
        });
        // Flux goo works the same way as purifying water, applying vis exhaust for 100 ticks.
        ChemthrowerHandler.registerEffect(tag("flux_goo"),
                new ChemthrowerHandler.ChemthrowerEffect_Potion(null, 0,
                        new MobEffectInstance(TCEffects.VIS_EXHAUST.get(), 100)) {
            @Override public void applyToEntity(final LivingEntity target, final Player shooter,
                    final ItemStack thrower, final Fluid fluid) {
                if (RevivalFeatures.Group.CHEMTHROWER.enabled()) {
                    super.applyToEntity(target, shooter, thrower, fluid);
                }
            }
        });
    }

    /**
     * Fluid tag in the dorvovo namespace, for example dorvovo:flux_goo.
     */
    private static TagKey<Fluid> tag(final String path) {
        return TagKey.m_203882_(Registries.f_256808_, new ResourceLocation("dorvovo", path));
    }
}
