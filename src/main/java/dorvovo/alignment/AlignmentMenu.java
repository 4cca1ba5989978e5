/*
 * Server-side menu that lets one player watch and start an altar block entity. Button 0 starts the
 * altar with the player's wand. The first m_38946_ call, every tenth one after it and every button
 * press push a CompoundTag view to that player through AlignmentNetwork. The view holds the
 * altar's progress and diagnostic; while the altar is idle it also holds a preview with per-aspect
 * target, current and delta rows, omitting aspects the player has not recognized.
 */
package dorvovo.alignment;

import java.util.TreeSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class AlignmentMenu extends AbstractContainerMenu {
	public final AlignmentCoreEntity altar;
	private final Player owner;
	public CompoundTag view = new CompoundTag();
	private int tick;

	/**
	 * Looks up the altar through the player's level using the value read from data; if none is
	 * found, altar is null and m_6875_ returns false.
	 */
	public AlignmentMenu(int id, Inventory inventory, FriendlyByteBuf data) {
		this(id, inventory, (AlignmentCoreEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()));
	}
	public AlignmentMenu(int id, Inventory inventory, AlignmentCoreEntity altar) {
		super(AlignmentContent.MENU.get(), id);
		this.altar = altar;
		this.owner = inventory.f_35978_;
	}

	/**
	 * Only the player who opened the menu may use it, and the altar must exist and also accept
	 * that player.
	 */
	@Override public boolean m_6875_(Player player) {
		return player == owner && altar != null && altar.m_6542_(player);
	}
	/**
	 * Item transfer is disabled; the empty stack ends any transfer loop at once.
	 */
	@Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
	@Override public boolean m_6366_(Player player, int id) {
		if (id != 0 || !(player instanceof ServerPlayer online) || !m_6875_(player)) return false;
		// Uses the main hand if wandAllowed accepts it, otherwise the off hand unchecked, leaving
		// the final decision to altar.start.
		ItemStack wand = AlignmentAccess.wandAllowed(player.m_21205_()) ? player.m_21205_() : player.m_21206_();
		boolean started = altar.start(online, wand);
		// Sends at once so the screen shows the result without waiting for the next tenth call.
		sendView();
		return started;
	}

	@Override public void m_38946_() {
		super.m_38946_();
		if (tick++ % 10 == 0) sendView();
	}

	private static boolean recognized(ServerPlayer player, String aspect) {
		// Without thaumicexpedition, every aspect is visible. With it, the check runs by
		// reflection, and a missing class or method throws an IllegalStateException that sendView
		// does not catch.
		if (!net.minecraftforge.fml.ModList.get().isLoaded("thaumicexpedition")) return true;
		try {
			Class<?> support = Class.forName("thaumicexpedition.aspect.HiddenAspects");
			java.lang.reflect.Method method = support.getMethod("recognized", tc4revival.research.PlayerKnowledge.class, String.class);
			return (Boolean) method.invoke(null, tc4revival.research.KnowledgeSavedData.get(player.f_8924_).snapshot(player.m_20148_()).orElse(null), aspect);
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException("Hidden-aspect integration unavailable", exception);
		}
	}

	public void sendView() {
		// Sends nothing unless the owner is a server player who still has this very menu open.
		if (!(owner instanceof ServerPlayer player) || player.f_36096_ != this || altar == null) return;
		CompoundTag tag = altar.progress();
		tag.m_128359_("diagnostic", altar.diagnostic);
		// A failing preview replaces the diagnostic with the exception message, and the view is
		// still sent with the progress data.
		if (!altar.running()) try {
			AlignmentCoreEntity.Plan plan = altar.preview(player);
			if (plan != null) {
				tag.m_128359_("recipe", plan.recipe().id()); tag.m_128379_("exact", plan.exact());
				tag.m_128379_("ingredients", plan.ingredients()); tag.m_128405_("yield", plan.yield());
				tag.m_128347_("risk", plan.risk());
				tag.m_128365_("result", plan.recipe().result().m_255036_(plan.yield()).m_41739_(new CompoundTag()));
				// Rows cover the union of target and actual aspects in sorted order, with a
				// missing side read as 0. Example: target 6 and current 4 give delta 2.
				TreeSet<String> aspects = new TreeSet<>(plan.target().summary().vector().keySet());
				aspects.addAll(plan.actual().vector().keySet());
				ListTag rows = new ListTag(); boolean unknown = false;
				for (String aspect : aspects) if (!recognized(player, aspect)) unknown = true; else {
					CompoundTag row = new CompoundTag(); row.m_128359_("aspect", aspect);
					long target = plan.target().summary().vector().getOrDefault(aspect, 0L), current = plan.actual().vector().getOrDefault(aspect, 0L);
					row.m_128356_("target", target); row.m_128356_("current", current); row.m_128356_("delta", target - current); rows.add(row);
				}
				tag.m_128365_("rows", rows); tag.m_128379_("unknown", unknown);
				tag.m_128356_("count", plan.actual().count()); tag.m_128405_("kinds", plan.actual().kinds());
			}
		} catch (IllegalArgumentException | ArithmeticException exception) { tag.m_128359_("diagnostic", exception.getMessage()); }
		AlignmentNetwork.send(player, f_38840_, tag);
	}
}
