/*
 * Ties the Avaritia or Endless mods to the casting wand system. loaded checks for either mod id.
 * wand builds a casting wand tagged with the infinity rod and matrix cap. register adds the
 * extremely primordial pearl and the akashic record items, and missingMappings points old
 * thaumicfutures ids at them. setup gives the infinity rod its capacity and a refill hook. The
 * AVARITIA group is checked on each use and each refill rather than at registration, so toggling
 * it takes effect without re-registering anything.
 */
package dorvovo.compat;

import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;
import tc4revival.research.KnowledgeSavedData;

import thaumcraft.api.wands.WandPropertyLayers;
import thaumcraft.api.wands.WandRod;

import dorvovo.RevivalFeatures;

public final class AvaritiaCompat {
    public static boolean loaded() {
        var mods = ModList.get();
        return mods.isLoaded("avaritia") || mods.isLoaded("endless");
    }

    public static ItemStack wand() {
        var wand = new ItemStack(TCItems.CASTING_WAND.get());
        // The rod id must match the key that setup registers capacity and refill behaviour under.
        wand.m_41784_().m_128359_("rod", "dorvovo:infinity");
        wand.m_41784_().m_128359_("cap", "dorvovo:matrix");
        wand.m_41784_().m_128405_("tc4_metadata", 9000);
        return wand;
    }

    public static void missingMappings(MissingMappingsEvent event) {
        for (var mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "thaumicfutures")) {
            var name = mapping.getKey().m_135815_();
            // Only these two names are remapped; any other missing thaumicfutures item is not
            // touched here.
            if (!Set.of("akashic_record", "extremely_primordial_pearl").contains(name))
                continue;
            var id = new ResourceLocation("dorvovo:" + name);
            // Remapping happens only when the dorvovo item is registered, so a missing target
            // leaves the mapping untouched.
            if (ForgeRegistries.ITEMS.containsKey(id))
                mapping.remap(ForgeRegistries.ITEMS.getValue(id));
        }
    }

    public static void register(DeferredRegister<Item> items) {
        items.register("extremely_primordial_pearl", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)) {
            @Override
            public boolean hasCraftingRemainingItem(ItemStack stack) {
                // Always reporting a remainder, together with the method below, makes crafting
                // hand back one pearl built from the consumed stack, so recipes can use the pearl
                // as a catalyst.
                return true;
            }

            @Override
            public ItemStack getCraftingRemainingItem(ItemStack stack) {
                return stack.m_255036_(1);
            }
        });

        items.register("akashic_record", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)) {
            @Override
            public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
                var stack = player.m_21120_(hand);
                // When the group is disabled, the stack is returned unchanged and no knowledge is
                // granted.
                if (!RevivalFeatures.Group.AVARITIA.enabled())
                    return InteractionResultHolder.m_19098_(stack);
                // Knowledge is only granted on the server side, where the saved data is available;
                // the client falls through to the result.
                if (player instanceof ServerPlayer serverPlayer) {
                    var data = KnowledgeSavedData.get(serverPlayer.m_20194_());
                    // Every aspect in the catalog gets its pool changed by 999 for this player's
                    // UUID; the value returned by update is ignored.
                    data.update(player.m_20148_(), level.f_46441_::m_188503_, knowledge -> {
                        for (var aspect : TCAspects.catalog().all())
                            knowledge.changePool(aspect, (short) 999);
                        return null;
                    });

                    // The record is used up one per use unless the player's f_35937_ ability flag
                    // is set.
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);
                }

                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            }
        });
    }

    public static void setup() {
        // The infinity rod reports a fixed capacity of 9,999,999 whatever its base value.
        WandPropertyLayers.registerCapacity("dorvovo:infinity", 100,
                Set.of("dorvovo:infinity"), (rod, base) -> OptionalInt.of(9_999_999));

        // The infinity rod refills every primal aspect to capacity on the server
        WandRod.registerUpdate("dorvovo:infinity", (stack, player) -> {
            if (!RevivalFeatures.Group.AVARITIA.enabled())
                return;
            // The refill runs only when the level's f_46443_ flag is false and only for
            // CastingWandItem stacks.
            if (!player.m_9236_().f_46443_ && stack.m_41720_() instanceof CastingWandItem wand)
                for (var aspect : TCAspects.catalog().primals())
                    wand.addVis(stack, aspect, Math.max(0, wand.capacity(stack) - wand.vis(stack, aspect)), false, true);
        });
    }

    private AvaritiaCompat() {}
}
