/*
 * Makes Thaumcraft bosses, giant taintacles and cultist portals that die on the server in the
 * outer lands dimension drop a warped Apotheosis gem of epic or mythic rarity. setup registers the
 * drop listener at the lowest priority. As a result it runs after listeners of higher priority and
 * sees the drops they added.
 */
package dorvovo.compat;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import tc4revival.content.CultistPortalEntity;
import tc4revival.content.GiantTaintacleEntity;
import tc4revival.content.ThaumcraftBossEntity;

public final class WarpedGemDrops {
    private static final ResourceLocation GEM = new ResourceLocation("dorvovo:warped");
    private static final ResourceLocation OUTER = new ResourceLocation("thaumcraft:outer_lands");

    public static void setup() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, WarpedGemDrops::drops);
    }

    private static void drops(LivingDropsEvent event) {
        LivingEntity mob = event.getEntity();
        // Client-side events, and deaths in any other dimension, are ignored.
        if (mob.m_9236_().f_46443_ || !mob.m_9236_().m_46472_().m_135782_().equals(OUTER)) {
            return;
        }
        if (!(mob instanceof ThaumcraftBossEntity) && !(mob instanceof GiantTaintacleEntity)
                && !(mob instanceof CultistPortalEntity)) {
            return;
        }

        // If no gem is registered under dorvovo:warped, the drops are left untouched.
        Gem gem = GemRegistry.INSTANCE.getValue(GEM);
        if (gem == null) {
            return;
        }
        // Replace any warped gem already dropped with one of epic or mythic rarity
        event.getDrops().removeIf(drop -> drop.m_32055_().m_41720_() instanceof GemItem
                && GEM.equals(GemItem.getGem(drop.m_32055_()).getId()));
        // A random boolean picks epic when true and mythic when false, so each rarity has an even
        // chance.
        LootRarity rarity = RarityRegistry.byLegacyId(mob.m_217043_().m_188499_() ? "epic" : "mythic").get();
        // The new gem entity is placed at the mob's position in the mob's level.
        event.getDrops().add(new ItemEntity(mob.m_9236_(), mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                GemRegistry.createGemStack(gem, rarity)));
    }

    private WarpedGemDrops() {
    }
}
