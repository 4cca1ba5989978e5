/*
 * Cancels durability damage to void tools at the head of the stack's damage method when the user
 * is one of two kinds of fake player. The first is Create's deployer fake player, matched by its
 * class name and only while the Create feature group is on. The second is any fake player whose
 * wand-actor origin kind is the Thaumic Tinkerer tablet. A tool counts as void if its tier is the
 * void tool tier, or if its registry id is one of the three listed dorvovo items.
 */
package dorvovo.mixin;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.VoidToolTier;

import thaumcraft.api.wands.WandActors;

import dorvovo.RevivalFeatures;

/**
 * Void tools take no durability damage when used by a Create deployer or a Thaumic Tinkerer tablet
 * fake player. Real players still damage them as usual.
 */
@Mixin(value = ItemStack.class, remap = false)
public abstract class CreateVoidDurabilityMixin {
    @Inject(method = {"hurtAndBreak", "m_41622_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private <T extends LivingEntity> void omniverse$voidTools(int amount, T entity, Consumer<T> onBroken, CallbackInfo callback) {
        // Zero or negative amounts and entities that are not fake players return at once, so they
        // take the normal damage path.
        if (amount <= 0 || !(entity instanceof FakePlayer)) return;
        boolean create = RevivalFeatures.Group.CREATE.enabled() &&
                entity.getClass().getName().equals("com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer");
        boolean tablet = WandActors.resolveContext(entity).origin()
                .map(origin -> origin.kind().toString().equals("thaumic_tinkerer:tablet"))
                .orElse(false);
        if (!create && !tablet) return;

        Item item = ((ItemStack) (Object) this).m_41720_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (item instanceof TieredItem tiered &&
                tiered.m_43314_() == VoidToolTier.INSTANCE
                || id != null && id.m_135827_().equals("dorvovo") &&
                Set.of("void_sandpaper", "void_knife", "void_paxel").contains(id.m_135815_()))
            callback.cancel();
    }
}
