/*
 * Registers one arcane chest module per tech level and keeps each living entity's potency and vis
 * cost attributes in step with the module in its modular armor. register builds the modules and
 * items, then hooks tick onto the Forge bus; each tick reads the armor's module data and hands it
 * to update, which keeps one modifier per attribute under fixed UUIDs.
 */
package dorvovo.compat.draconic;

import com.brandon3055.brandonscore.api.TechLevel;
import com.brandon3055.draconicevolution.api.capability.DECapabilities;
import com.brandon3055.draconicevolution.api.modules.ModuleCategory;
import com.brandon3055.draconicevolution.api.modules.items.ModuleItem;
import com.brandon3055.draconicevolution.api.modules.lib.ModuleImpl;
import com.brandon3055.draconicevolution.api.modules.types.ModuleTypeImpl;
import com.brandon3055.draconicevolution.init.DEModules;
import com.brandon3055.draconicevolution.items.equipment.IModularArmor;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.TCAttributes;

import dorvovo.RevivalFeatures;
import dorvovo.DorvoVo;

public class ArcaneModules {
    public static final ModuleTypeImpl<ArcaneModuleData> ARCANE = new ModuleTypeImpl<>(
            "dorvovo_arcane", 2, 2,
            new ModuleCategory[] { ModuleCategory.CHESTPIECE, ModuleCategory.ARMOR_CHEST });

    public static final DeferredRegister<com.brandon3055.draconicevolution.api.modules.Module<?>> MODULES = DeferredRegister
            .create(DEModules.MODULE_KEY, "dorvovo");

    public static void register(IEventBus bus) {
        // Only one arcane module may sit in a host; this is set before the lazily built modules
        // exist.
        ARCANE.setMaxInstallable(1);
        for (TechLevel tech : TechLevel.values()) {
            // Stats scale with tier = index + 1: index 0 gives a 3% discount and +5 potency, index
            // 3 gives 12% and +20.
            int tier = tech.index + 1;
            String id = tech.name().toLowerCase(Locale.ROOT) + "_arcane";
            RegistryObject<ModuleImpl<ArcaneModuleData>> module = MODULES.register(id,
                    () -> new ModuleImpl<>(ARCANE, tech, ignored -> new ArcaneModuleData(tier * 3, tier * 5)));
            // The item's supplier resolves the module registered just above, and its id is the
            // module id with an item_ prefix.
            DorvoVo.ITEMS.register("item_" + id, () -> new ModuleItem(module::get));
        }
        DEModules.MODULE_PROVIDING_MODS.add("dorvovo");
        MODULES.register(bus);
        MinecraftForge.EVENT_BUS.addListener(ArcaneModules::tick);
    }

    private static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Nothing is changed for entities whose level has f_46443_ set.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        ItemStack stack = IModularArmor.getArmor(entity);
        ArcaneModuleData data = stack.getCapability(DECapabilities.MODULE_HOST_CAPABILITY)
                .resolve()
                .map(host -> host.getModuleData(ARCANE, ArcaneModuleData.NONE))
                .orElse(ArcaneModuleData.NONE);
        // With the Draconic feature group off, the data falls back to NONE, so update strips any
        // modifiers left from earlier ticks.
        if (!RevivalFeatures.Group.DRACONIC.enabled()) {
            data = ArcaneModuleData.NONE;
        }
        update(entity.m_21051_(TCAttributes.POTENCY.get()), POTENCY, data.potency());
        // The discount becomes a negative additive vis cost, e.g. 12% gives -0.12.
        update(entity.m_21051_(TCAttributes.VIS_COST.get()), DISCOUNT, -data.discount() / 100D);
    }

    /**
     * An unchanged amount leaves the attribute alone. Otherwise the old modifier is dropped and a
     * new additive one is added unless the amount is zero, so zero just clears it. Entities
     * lacking the attribute are skipped.
     */
    private static void update(AttributeInstance attribute, UUID id, double amount) {
        if (attribute == null) {
            return;
        }
        AttributeModifier old = attribute.m_22111_(id);
        if (old != null && old.m_22218_() == amount) {
            return;
        }
        if (old != null) {
            attribute.m_22120_(id);
        }
        if (amount != 0D) {
            attribute.m_22118_(new AttributeModifier(id, "Arcane module", amount, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Fixed UUIDs let each tick find and replace the same modifiers instead of stacking new ones.
     */
    private static final UUID POTENCY = UUID.fromString("b6a4605f-d764-4c5e-b9bf-e54da17d2308");
    private static final UUID DISCOUNT = UUID.fromString("6e7bd563-fc41-46f1-90b1-a3a7d4cd7557");
}
