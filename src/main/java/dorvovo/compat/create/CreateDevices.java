/*
 * Attaches Create-side bridge components to four Thaumcraft device block entities and looks them
 * up again. setup registers each key's factory with the device extension registry, adds a mirror
 * output route that delegates to MirrorBridge, and adds an infusion hook that notifies the centre
 * pedestal's bridge when infusion completes. bridge is the type-based lookup that returns any of
 * these bridges as a SmartBlockEntity.
 */
package dorvovo.compat.create;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.CrucibleBlockEntity;
import tc4revival.content.ItemMirrorBlockEntity;
import tc4revival.content.WorkbenchChargerBlockEntity;

import thaumcraft.api.crafting.InfusionLifecycle;
import thaumcraft.api.devices.DeviceExtensions;
import thaumcraft.api.transport.MirrorOutputRoutes;

/** Registers Create bridge components on Thaumcraft devices and resolves them. */
public final class CreateDevices {
    /**
     * Each key pairs a string id with the bridge class that DeviceExtensions.component returns for
     * it.
     */
    public static final DeviceExtensions.Key<CrucibleBridge> CRUCIBLE = new DeviceExtensions.Key<>(
            "dorvovo:crucible", CrucibleBridge.class);
    public static final DeviceExtensions.Key<PedestalBridge> PEDESTAL = new DeviceExtensions.Key<>(
            "dorvovo:pedestal", PedestalBridge.class);
    public static final DeviceExtensions.Key<ChargerBridge> CHARGER = new DeviceExtensions.Key<>(
            "dorvovo:charger", ChargerBridge.class);
    public static final DeviceExtensions.Key<MirrorBridge> MIRROR = new DeviceExtensions.Key<>(
            "dorvovo:mirror", MirrorBridge.class);

    private CreateDevices() {}

    /** Registers the bridge components, the Create mirror output route and the infusion completion hook. */
    public static void setup() {
        DeviceExtensions.register(CRUCIBLE, 0, CrucibleBlockEntity.class, 1, "OmniverseBelt", CrucibleBridge::new);
        DeviceExtensions.register(PEDESTAL, 0, ArcanePedestalBlockEntity.class, 1, "OmniverseCreate", PedestalBridge::new);
        DeviceExtensions.register(CHARGER, 0, WorkbenchChargerBlockEntity.class, 1, "", ChargerBridge::new);
        DeviceExtensions.register(MIRROR, 0, ItemMirrorBlockEntity.class, 1, "", MirrorBridge::new);
        MirrorOutputRoutes.register("dorvovo:create", 0, (mirror, offered) -> {
            // A null count from MirrorBridge means the route declines the offered item and gives
            // an empty OptionalInt; otherwise the count is passed on.
            var count = MirrorBridge.output(mirror, offered);
            return count == null ? OptionalInt.empty() : OptionalInt.of(count);
        });
        // Acts only when the infusion centre carries a pedestal bridge; other centres are ignored.
        InfusionLifecycle.observeCompleted("dorvovo:create", 0, context ->
                DeviceExtensions.component(context.center(), PEDESTAL)
                .ifPresent(PedestalBridge::infusionFinished));
    }

    /** Returns the Create bridge attached to a supported device, if any. */
    public static Optional<SmartBlockEntity> bridge(BlockEntity entity) {
        // map(bridge -> bridge) widens the specific bridge Optional to Optional<SmartBlockEntity>,
        // since Optional types do not convert on their own. Only the first matching instanceof
        // branch runs, and unsupported block entities give an empty result.
        if (entity instanceof CrucibleBlockEntity) return DeviceExtensions.component(entity, CRUCIBLE).map(bridge -> bridge);
        if (entity instanceof ArcanePedestalBlockEntity) return DeviceExtensions.component(entity, PEDESTAL).map(bridge -> bridge);
        if (entity instanceof WorkbenchChargerBlockEntity) return DeviceExtensions.component(entity, CHARGER).map(bridge -> bridge);
        if (entity instanceof ItemMirrorBlockEntity) return DeviceExtensions.component(entity, MIRROR).map(bridge -> bridge);
        return Optional.empty();
    }
}
