/*
 * Registers the mana inkwell and three Botania helmets that also act as revealing goggles into the
 * item register passed in. It also adds a warp-ward brew to a brew register of its own, which it
 * attaches to the given bus. The items register is only filled here and is never attached to a bus
 * in this method. All three helmets share one default interface, so their goggle behaviour follows
 * the Botania feature group at call time rather than being fixed when the item is registered.
 */
package dorvovo.compat;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

import tc4revival.content.TCEffects;

import thaumcraft.api.IGoggles;

import dorvovo.RevivalFeatures;

import vazkii.botania.api.BotaniaRegistries;
import vazkii.botania.api.brew.Brew;
import vazkii.botania.common.item.equipment.armor.elementium.ElementiumHelmItem;
import vazkii.botania.common.item.equipment.armor.manasteel.ManasteelHelmItem;
import vazkii.botania.common.item.equipment.armor.terrasteel.TerrasteelHelmItem;

public final class BotaniaCompat {
    private BotaniaCompat() {}

    public static void register(final DeferredRegister<Item> items, final IEventBus bus) {
        items.register("mana_inkwell", ManaInkwellItem::new);
        items.register("manasteel_revealing_helmet", Manasteel::new);
        items.register("terrasteel_revealing_helmet", Terrasteel::new);
        items.register("elementium_revealing_helmet", Elementium::new);
        // A new brew register in the dorvovo namespace is created on each call. Attaching it to
        // bus below is what makes the supplier run during registry events.
        final var brews = DeferredRegister.create(BotaniaRegistries.BREWS, "dorvovo");
        // The brew applies warp ward for 12000 ticks (ten minutes at 20 ticks per second) and is
        // excluded from blood pendant infusion. The effect supplier is only read when the brew is
        // constructed, so TCEffects must already be registered by then.
        brews.register("warp_ward", () -> new Brew(16498175, 25000,
                new MobEffectInstance(TCEffects.WARP_WARD.get(), 12000)).setNotBloodPendantInfusable());
        brews.register(bus);
    }

    // Botania helmets that also act as goggles of revealing while the feature group is enabled
    private interface RevealingHelmet extends IGoggles {
        /**
         * Both goggle checks ignore the stack and wearer and read the feature flag on every call.
         * Toggling the group therefore changes the helmets without re-creating them.
         */
        @Override default boolean showNodes(ItemStack stack,
                LivingEntity wearer) {
            return RevivalFeatures.Group.BOTANIA.enabled();
        }

        @Override default boolean showIngamePopups(ItemStack stack,
                LivingEntity wearer) {
            return RevivalFeatures.Group.BOTANIA.enabled();
        }
    }

    /**
     * The no-argument constructor passes fresh default properties, which is what lets register use
     * Manasteel::new as the item supplier.
     */
    public static final class Manasteel extends ManasteelHelmItem implements RevealingHelmet {
        public Manasteel() {super(new Item.Properties());}
    }

    public static final class Terrasteel extends TerrasteelHelmItem implements RevealingHelmet {
        public Terrasteel() {super(new Item.Properties());}
    }

    public static final class Elementium extends ElementiumHelmItem implements RevealingHelmet {
        public Elementium() {super(new Item.Properties());}
    }
}
