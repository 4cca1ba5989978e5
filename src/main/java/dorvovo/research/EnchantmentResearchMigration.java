/*
 * Grants the UNIVERSAL_ENCHANTMENTS research at login to players whose stored knowledge holds some
 * marker starting with PREFIX but not that research. The handler checks a snapshot first and calls
 * update only when migration is needed. migrate rechecks inside the update, so it grants nothing
 * when the player no longer qualifies.
 */
package dorvovo.research;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class EnchantmentResearchMigration {
	private EnchantmentResearchMigration() {
	}

	public static boolean needsMigration(PlayerKnowledge knowledge) {
		return !knowledge.researchMarkers().contains(UniversalEnchantments.RESEARCH) && knowledge.researchMarkers().stream().anyMatch(value -> value.startsWith(UniversalEnchantments.PREFIX));
	}

	public static boolean migrate(PlayerKnowledge knowledge) {
		return needsMigration(knowledge) && knowledge.rememberResearch(UniversalEnchantments.RESEARCH);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		KnowledgeSavedData data = KnowledgeSavedData.get(player.m_20194_());
		// Only server players are handled, and a player with no snapshot is skipped because the
		// empty Optional fails isPresent.
		if (data.snapshot(player.m_20148_()).filter(EnchantmentResearchMigration::needsMigration).isPresent()) data.update(player.m_20148_(), player.m_217043_()::m_188503_, EnchantmentResearchMigration::migrate);
	}
}
