/*
 * Tests the Draconic Evolution module integration. It loads the registered chaotic arcane module
 * item and checks its data, its install limit and that the mod id is listed as a module provider.
 * It then equips a stub chestpiece whose ModuleHost capability serves that data and posts a living
 * tick, which must add potency and vis-cost modifiers to the player. With the DRACONIC feature
 * group off, a further tick must remove both modifiers; the option is restored in a finally block
 * because it is shared by every test. A second test checks that combining two module datas keeps
 * the larger value of each field.
 */
package dorvovo.compat.draconic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.brandon3055.draconicevolution.api.capability.DECapabilities;
import com.brandon3055.draconicevolution.api.capability.ModuleHost;
import com.brandon3055.draconicevolution.api.modules.ModuleType;
import com.brandon3055.draconicevolution.api.modules.data.ModuleData;
import com.brandon3055.draconicevolution.api.modules.items.ModuleItem;
import com.brandon3055.draconicevolution.init.DEModules;
import com.brandon3055.draconicevolution.items.equipment.IModularArmor;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.TCAttributes;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class ArcaneModulesTest {
    /**
     * Modifier ids the assertions look up on the player's attributes; lookups with any other id
     * return null.
     */
    static final UUID POTENCY = UUID.fromString("b6a4605f-d764-4c5e-b9bf-e54da17d2308");
    static final UUID DISCOUNT = UUID.fromString("6e7bd563-fc41-46f1-90b1-a3a7d4cd7557");

    /** A modular chestpiece hosting one installed module's data. */
    static final class Chestpiece extends Item implements IModularArmor {
        /**
         * Data the stub host reports as installed, fixed when the item is built.
         */
        final ArcaneModuleData installed;
        Chestpiece(ArcaneModuleData installed) { super(new Item.Properties()); this.installed = installed; }
        /**
         * The provider answers only the module host capability and returns an empty optional for
         * every other capability or side.
         */
        @Override public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
            ModuleHost host = new ModuleHost() {
                @SuppressWarnings("unchecked")
                public <T extends ModuleData<T>> T getModuleData(ModuleType<T> type, T fallback) {
                    // For the arcane type the host merges the installed data into the fallback
                    // through combine, so the result follows combine's best-of-each rule; any
                    // other type gets the fallback untouched.
                    return type == ArcaneModules.ARCANE ? fallback.combine((T) installed) : fallback;
                }
            };
            return new ICapabilityProvider() {
                public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                    return cap == DECapabilities.MODULE_HOST_CAPABILITY ? LazyOptional.of(() -> host).cast() : LazyOptional.empty();
                }
            };
        }
    }

    @BeforeAll
    static void start() {
        TestWorld.start("draconicevolution");
    }

    @Test
    void chaoticModuleOnChestpieceAddsPotencyAndDiscount() {
        var item = (ModuleItem<?>) ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "item_chaotic_arcane"));
        ArcaneModuleData data = (ArcaneModuleData) item.getModule().getData();
        // The chaotic item carries (12, 20); after the tick the 20 shows up as a +20 potency
        // modifier and the 12 as a -0.12 vis-cost modifier.
        assertEquals(new ArcaneModuleData(12, 20), data);
        // Only one arcane module may be installed per host.
        assertEquals(1, ArcaneModules.ARCANE.maxInstallable());
        assertTrue(DEModules.MODULE_PROVIDING_MODS.contains("dorvovo"));

        ServerPlayer player = TestWorld.player();
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(new Chestpiece(data)));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        assertEquals(20, player.m_21051_(TCAttributes.POTENCY.get()).m_22111_(POTENCY).m_22218_());
        // Compared with a tolerance because -0.12 is a double.
        assertEquals(-0.12, player.m_21051_(TCAttributes.VIS_COST.get()).m_22111_(DISCOUNT).m_22218_(), 1e-9);

        // With the group off, the same tick must take the modifiers away rather than leave the
        // earlier ones in place.
        RevivalFeatures.Group.DRACONIC.option().set(false);
        try {
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
            assertNull(player.m_21051_(TCAttributes.POTENCY.get()).m_22111_(POTENCY));
            assertNull(player.m_21051_(TCAttributes.VIS_COST.get()).m_22111_(DISCOUNT));
        } finally {
            RevivalFeatures.Group.DRACONIC.option().set(true);
        }
    }

    @Test
    void combinedModulesTakeTheBestOfEach() {
        // (3, 10) combined with (9, 5) keeps 9 from the second and 10 from the first, giving (9,
        // 10).
        assertEquals(new ArcaneModuleData(9, 10), new ArcaneModuleData(3, 10).combine(new ArcaneModuleData(9, 5)));
    }
}
