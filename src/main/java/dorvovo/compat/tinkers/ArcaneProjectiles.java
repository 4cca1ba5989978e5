/*
 * Scales damage from projectiles that a player shot, using two persistent-data keys, IMBUED and
 * APOCALYPSE, and lets other code ask whether a projectile or a TConstruct attack context carries
 * either key. The damage handler runs at lowest priority, so it multiplies whatever amount earlier
 * listeners left. The context check reads the projectile through a method that is looked up once
 * by reflection.
 */
package dorvovo.compat.tinkers;

import java.lang.reflect.Method;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import slimeknights.tconstruct.library.tools.context.ToolAttackContext;

/** Projectile imbuement and Apocalypse projectile bonuses. */
public final class ArcaneProjectiles {
    public static final String IMBUED = "dorvovo:imbued";
    public static final String APOCALYPSE = "dorvovo:apocalypse";

    /**
     * Resolved once when the class loads. It is null when getMethod cannot find a public
     * getProjectile, and then every context check answers false.
     */
    private static final Method CONTEXT_PROJECTILE = contextProjectile();

    private ArcaneProjectiles() {}

    private static Method contextProjectile() {
        try {
            return ToolAttackContext.class.getMethod("getProjectile");
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }

    public static boolean tagged(ToolAttackContext context) {
        if (CONTEXT_PROJECTILE == null) return false;
        try {
            // A reflection failure is rethrown as an unchecked error rather than treated as
            // untagged.
            return tagged((Projectile) CONTEXT_PROJECTILE.invoke(context));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot read TConstruct attack projectile", exception);
        }
    }

    public static boolean tagged(Projectile projectile) {
        return projectile != null && (projectile.getPersistentData().m_128441_(IMBUED) || projectile.getPersistentData().m_128441_(APOCALYPSE));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void damage(LivingHurtEvent event) {
        // Continues only for a positive amount from a Projectile whose m_19749_ is a Player. It
        // also returns early when f_46443_ of that player's level is set.
        if (!ArcaneMaterials.enabled() || event.getAmount() <= 0.0F || !(event.getSource().m_7640_() instanceof Projectile projectile)
                || !(projectile.m_19749_() instanceof Player player) || player.m_9236_().f_46443_) return;
        CompoundTag data = projectile.getPersistentData();
        float damage = event.getAmount();
        int imbued = data.m_128451_(IMBUED);
        // Each imbued level adds 30%, but only if ArcaneMaterials.vis accepts the cost built from
        // 10 and that level. For example, level 2 gives 1 + 0.6 = 1.6, so 10 damage becomes 16.
        // With APOCALYPSE as well, the bonuses multiply: 16 × 1.4 = 22.4.
        if (imbued > 0 && ArcaneMaterials.vis(player, ArcaneMaterials.costs(10, imbued), true, false)) {
            damage *= 1.0F + 0.30F * imbued;
        }
        if (data.m_128471_(APOCALYPSE) && ArcaneMaterials.flying(player)) damage *= 1.4F;
        event.setAmount(damage);
    }
}
