/*
 * Runs a casting-wand hook just before a Create deployer finishes using an item. The two redirects
 * cover the finish call under both of its method names, and the group needs at least one of them
 * to apply. Both lead to one shared method, which always ends with the original finish call.
 */
package dorvovo.mixin;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Redirect;

import tc4revival.content.CastingWandItem;

import dorvovo.RevivalFeatures;

@Mixin(targets = "com.simibubi.create.content.kinetics.deployer.DeployerHandler", remap = false)
public class CreateDeployerWandUseMixin {
    @Redirect(method = "activateInner", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;finishUsingItem(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/item/ItemStack;", remap = false), require = 0, remap = false)
    @Group(name = "omniverse$deployerWandUse", min = 1)
    private static ItemStack omniverse$tickWandDev(ItemStack stack, Level level, LivingEntity actor) {
        return omniverse$tickWandBeforeFinishing(stack, level, actor);
    }

    @Redirect(method = "activateInner", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;m_41671_(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/item/ItemStack;", remap = false), require = 0, remap = false)
    @Group(name = "omniverse$deployerWandUse", min = 1)
    private static ItemStack omniverse$tickWandProduction(ItemStack stack, Level level, LivingEntity actor) {
        return omniverse$tickWandBeforeFinishing(stack, level, actor);
    }

    @Unique
    private static ItemStack omniverse$tickWandBeforeFinishing(ItemStack stack, Level level, LivingEntity actor) {
        // Five conditions must all hold: the feature is on, the actor is a deployer fake player,
        // the item is a casting wand, the actor is still using an item, and the stack in use is
        // this exact instance. The hook then gets the stack's m_41779_ value minus one.
        if (RevivalFeatures.Group.CREATE.enabled() && actor instanceof DeployerFakePlayer && stack.m_41720_() instanceof CastingWandItem && actor.m_6117_() && actor.m_21211_() == stack) (stack.m_41720_()).m_5929_(level, actor, stack, stack.m_41779_() - 1);
        // The original finish call always runs, so the deployer gets the same result whether or
        // not the hook fired.
        return stack.m_41671_(level, actor);
    }
}
