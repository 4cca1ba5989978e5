/*
 * Turns aspect orb drops into solid aura items when the victim dies to a Create deployer or a
 * crushing wheel. crush marks the wheel's position in a thread-local while it deals damage. The
 * handler registered in setup reads that mark together with the victim's last attacker. drop sends
 * orb entities through the aspect drop handlers and adds any other entity to the level directly.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.AspectOrbEntity;

import thaumcraft.api.aspects.AspectDropHandlers;

import dorvovo.RevivalFeatures;

public final class AuraDrops {

    // Position of the crushing wheel dealing damage on the current thread, if any
    private static final ThreadLocal<BlockPos> CRUSHER = new ThreadLocal<>();

    /**
     * The previous value is saved and restored in finally, so a nested call on the same thread
     * gets the outer position back. The slot is cleared once the outermost call ends, even if the
     * damage call throws.
     */
    public static boolean crush(BlockPos pos, Entity entity, DamageSource damage, float amount) {
        BlockPos previous = CRUSHER.get();
        CRUSHER.set(pos.m_7949_());
        try {
            return entity.m_6469_(damage, amount);
        } finally {
            if (previous == null) CRUSHER.remove();
            else CRUSHER.set(previous);
        }
    }

    public static void setup() {
        AspectDropHandlers.registerHandler("dorvovo:aura", 0, drop -> {
            // A deployer counts only when it is the victim's recorded attacker, which is taken
            // from the victim, not from the damage source.
            DeployerFakePlayer player = drop.victim().m_21232_() instanceof DeployerFakePlayer deployer ? deployer : null;
            BlockPos crusher = CRUSHER.get();
            // Without a deployer attacker or an active wheel, or with the aura group disabled, the
            // handler returns empty and the drop stays unchanged.
            if ((player == null && crusher == null) || !RevivalFeatures.Group.AURA.enabled()) {
                return Optional.empty();
            }

            CompoundTag tag = new CompoundTag();
            // Only wheel kills put the wheel's position under BypassCrushingWheel in the
            // conversion tag.
            if (crusher != null) {
                tag.m_128365_("BypassCrushingWheel", NbtUtils.m_129224_(crusher));
            }
            // Converts to solid aura with the value 6. The deployer's inventory is passed only
            // when no wheel is active, so a wheel kill by a deployer's victim gets a null
            // inventory.
            return Optional.of(new AspectDropHandlers.Conversion(new ItemStack(AuraContent.SOLID.get()), 6, crusher == null && player != null ? player.m_150109_() : null, tag));
        });
    }

    /**
     * Returns the result of the handler spawn for orbs, and of the plain level spawn for
     * everything else.
     */
    public static boolean drop(ServerLevel level, Entity entity, LivingEntity victim) {
        return entity instanceof AspectOrbEntity orb ? AspectDropHandlers.spawn(level, victim, orb) : level.m_7967_(entity);
    }

    private AuraDrops() {}
}
