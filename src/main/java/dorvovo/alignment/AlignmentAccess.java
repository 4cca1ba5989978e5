/*
 * Decides whether a wand and a player may start alignment. Any wand must be a CastingWandItem.
 * Without the thaumicjourney mod, any such wand and any player pass once the ALIGNMENT group is
 * enabled. With it, the wand's tier must reach 4 and the player's knowledge must hold the
 * thaumicjourney:t4 marker.
 */
package dorvovo.alignment;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import tc4revival.content.CastingWandItem;
import tc4revival.research.KnowledgeSavedData;

import dorvovo.RevivalFeatures;

public final class AlignmentAccess {
    public static boolean wandAllowed(ItemStack wand) {
        if (!(wand.m_41720_() instanceof CastingWandItem)) return false;
        if (!ModList.get().isLoaded("thaumicjourney")) return true;
        // The tier is read by reflection, so this class has no compile-time reference to
        // JourneyTiers; a tier of 3 returns false and 4 returns true.
        try {
            int tier = (int) Class.forName("thaumicjourney.rules.JourneyTiers")
                    .getMethod("wand", ItemStack.class).invoke(null, wand);
            return tier >= 4;
        } catch (ReflectiveOperationException exception) {
            // A failed reflective call throws instead of returning false, so a broken integration
            // shows up instead of quietly denying every wand.
            throw new IllegalStateException(
                    "Journey wand-tier integration unavailable", exception);
        }
    }

    public static boolean canStart(ServerPlayer player, ItemStack wand) {
        // The feature group is checked first, so a disabled ALIGNMENT group refuses even a valid
        // wand.
        if (!RevivalFeatures.Group.ALIGNMENT.enabled()) return false;
        if (!wandAllowed(wand)) return false;
        if (!ModList.get().isLoaded("thaumicjourney")) return true;
        // A player with no knowledge snapshot is refused, as is one whose markers lack the tier
        // marker.
        return KnowledgeSavedData.get(player.f_8924_)
                .snapshot(player.m_20148_())
                .map(knowledge -> knowledge.researchMarkers()
                        .contains("thaumicjourney:t4"))
                .orElse(false);
    }

    private AlignmentAccess() {}
}
