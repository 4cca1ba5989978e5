/*
 * Wraps the damage call in the crushing wheel controller's tick so that a thaumic controller
 * releases the essentia of a living entity it kills. The two redirects target the same call under
 * its two method names, and the group lets exactly one of them apply. Both lead to dorvovo$crush,
 * which sends the damage through AuraDrops when create_enchantment_industry is loaded.
 */
package dorvovo.mixin;

import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Redirect;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.entity.EntityAspects;

import dorvovo.compat.create.AuraDrops;
import dorvovo.compat.create.ThaumicCrushingWheel;

@Mixin(value = CrushingWheelControllerBlockEntity.class, remap = false)
public abstract class CreateCrushingEssentiaMixin {
    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = false), require = 0, remap = false)
    @Group(name = "dorvovo$crushingDamage", min = 1, max = 1)
    private boolean dorvovo$crushDev(Entity entity, DamageSource source, float amount) {
        return dorvovo$crush(entity, source, amount);
    }

    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;m_6469_(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = false), require = 0, remap = false)
    @Group(name = "dorvovo$crushingDamage", min = 1, max = 1)
    private boolean dorvovo$crushProduction(Entity entity, DamageSource source, float amount) {
        return dorvovo$crush(entity, source, amount);
    }

    @Unique
    private boolean dorvovo$crush(Entity entity, DamageSource source, float amount) {
        // Any other controller gets null here, so the damage passes through with no essentia.
        ThaumicCrushingWheel.ControllerTile controller = (Object) this instanceof ThaumicCrushingWheel.ControllerTile tile ? tile : null;
        // Only entities that are living and still alive before the hit count, and only on the
        // server, so an entity that is already dead cannot release essentia again.
        boolean alive = controller != null && !entity.m_9236_().f_46443_ && entity instanceof LivingEntity && entity.m_6084_();
        // Aspects are resolved before the damage is applied, while the entity is intact; if
        // nothing resolves, an empty AspectAmounts is used.
        AspectAmounts aspects = alive ? EntityAspects.resolve(entity).<AspectAmounts>map(result -> result.aspects()).orElseGet(AspectAmounts::new) : null;
        boolean hurt = ModList.get().isLoaded("create_enchantment_industry") ? AuraDrops.crush(((BlockEntity) (Object) this).m_58899_(), entity, source, amount) : entity.m_6469_(source, amount);
        // Releases essentia only when this hit landed and changed the entity from alive to dead;
        // alive being true guarantees controller is not null.
        if (alive && hurt && !entity.m_6084_()) controller.releaseEssentia(aspects);
        return hurt;
    }
}
