/*
 * Turns a backpack block entity into an essentia transport endpoint, source and vessel by sending
 * every query to the essentia tank upgrade, looked up again on each call. Transport methods take a
 * face but ignore it, and the tc4revival container methods forward with Direction.UP, so every
 * side sees the same single tank. Inserts and extracts that move at least one unit fire a change
 * notification. Capacity is reported as 64, and suction is a fixed 32 until that is reached.
 */
package dorvovo.mixin;

import net.minecraft.core.Direction;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaSource;
import tc4revival.content.EssentiaVessel;
import tc4revival.content.RevealedAspectContainer;

import thaumcraft.api.aspects.IEssentiaTransport;

import dorvovo.compat.backpack.EssentiaTankUpgradeItem;

/**
 * Lets a placed backpack with an essentia tank upgrade take part in essentia transport.
 * Every call looks up the live upgrade; without one the backpack does not connect.
 *
 * <p>It also implements tc4revival's reveal and container interfaces, so the tank's
 * contents can be revealed and used like those of other essentia containers.</p>
 */
@Mixin(value = BackpackBlockEntity.class, remap = false)
public abstract class BackpackEssentiaMixin implements IEssentiaTransport,
		RevealedAspectContainer, EssentiaVessel, EssentiaSource {
	/**
	 * Not cached, so an added or removed upgrade is seen on the next call; every caller treats
	 * null as having no tank.
	 */
	@Unique
	private EssentiaTankUpgradeItem.Wrapper omniverse$tank() {
		return EssentiaTankUpgradeItem
				.find(((BackpackBlockEntity) (Object) this).getBackpackWrapper());
	}

	public boolean renderExtendedTube() {
		return true;
	}

	/**
	 * The face is ignored: all sides connect as soon as a tank upgrade is present.
	 */
	public boolean connectable(Direction face) {
		return omniverse$tank() != null;
	}

	public boolean canInput(Direction face) {
		return connectable(face);
	}

	public boolean canOutput(Direction face) {
		return connectable(face);
	}

	/**
	 * The suction type follows the stored aspect; without a tank it is null.
	 */
	public Aspect suctionType(Direction face) {
		return essentiaType(face);
	}

	public int suction(Direction face) {
		// Constant suction while the tank still has room.
		EssentiaTankUpgradeItem.Wrapper tank = omniverse$tank();
		// The 64 here matches capacity(): at 63 units suction is 32, and at 64 it drops to 0,
		// below minimumSuction's 32.
		return tank != null && tank.amount() < 64 ? 32 : 0;
	}

	public int minimumSuction() {
		return 32;
	}

	public Aspect essentiaType(Direction face) {
		EssentiaTankUpgradeItem.Wrapper tank = omniverse$tank();
		return tank == null ? null : tank.aspect();
	}

	public int essentiaAmount(Direction face) {
		EssentiaTankUpgradeItem.Wrapper tank = omniverse$tank();
		return tank == null ? 0 : tank.amount();
	}

	public int takeEssentia(Aspect aspect, int amount, Direction face) {
		EssentiaTankUpgradeItem.Wrapper tank = omniverse$tank();
		// Only a positive amount moved triggers the change notification, so a failed pull causes
		// no update.
		int moved = tank == null ? 0 : tank.extract(aspect, amount, false);
		if (moved > 0)
			omniverse$changed();
		return moved;
	}

	public int addEssentia(Aspect aspect, int amount, Direction face) {
		EssentiaTankUpgradeItem.Wrapper tank = omniverse$tank();
		int moved = tank == null ? 0 : tank.insert(aspect, amount, false);
		if (moved > 0)
			omniverse$changed();
		return moved;
	}

	@Unique
	private void omniverse$changed() {
		// Routes through the tank wrapper's static change hook with this block entity's own state,
		// so the notification covers the placed backpack.
		BackpackBlockEntity owner = (BackpackBlockEntity) (Object) this;
		EssentiaTankUpgradeItem.Wrapper.changed(owner.m_58904_(), owner.m_58899_());
	}

	// -- tc4revival containers ------------------------------------------------------

	@Override
	public tc4revival.aspect.AspectAmounts revealedAspects() {
		EssentiaTankUpgradeItem.Wrapper tank = omniverse$tank();
		// Without a tank a new empty AspectAmounts is returned, never null.
		return tank == null ? new tc4revival.aspect.AspectAmounts() : tank.contents();
	}

	public Aspect aspect() {
		// Direction.UP is just a placeholder, since essentiaType ignores the face.
		return essentiaType(Direction.UP);
	}

	public int amount() {
		return essentiaAmount(Direction.UP);
	}

	public int capacity() {
		// The same 64 limit that suction() uses.
		return omniverse$tank() == null ? 0 : 64;
	}

	public boolean accepts(Aspect aspect) {
		EssentiaTankUpgradeItem.Wrapper tank = omniverse$tank();
		// Goes by the tank's per-aspect capacity, so an aspect can be refused even while
		// capacity() reports 64.
		return tank != null && tank.capacity(aspect) > 0;
	}

	public boolean acceptsPhials() {
		return omniverse$tank() != null;
	}

	public int addToContainer(Aspect aspect, int amount) {
		// Returns the leftover rather than the amount inserted: offering 10 when 6 fit gives 4.
		return amount - addEssentia(aspect, amount, Direction.UP);
	}

	public boolean contains(Aspect aspect, int amount) {
		// True only for the stored aspect with 0 <= amount <= stored: with 20 stored, asking for
		// 20 is true and 21 is false; a null aspect is false.
		return aspect != null && aspect.equals(aspect()) && amount >= 0 && amount <= amount();
	}

	public boolean takeFromContainer(Aspect aspect, int amount) {
		// contains runs first, so no extraction starts when the full amount is not there; the
		// result is true only when exactly amount moved.
		return contains(aspect, amount) && takeEssentia(aspect, amount, Direction.UP) == amount;
	}
}
