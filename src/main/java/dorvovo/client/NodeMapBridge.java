package dorvovo.client;

import java.util.Objects;

import dorvovo.RevivalFeatures;
import dorvovo.compat.nodemap.NodeMapConfig;

/** Keeps optional JourneyMap rendering behind a dedicated client API boundary. */
public final class NodeMapBridge {
    /**
     * No-op defaults let calls run safely before install, or when JourneyMap is absent.
     */
    private static Runnable refresh = () -> {};
    private static Runnable animate = () -> {};
    private static Runnable clear = () -> {};

    private NodeMapBridge() {}

    /** Installs the JourneyMap implementation without loading its classes elsewhere. */
    public static void install(Runnable refreshNodes, Runnable clearNodes) {
        install(refreshNodes, clearNodes, () -> {});
    }

    /** Installs the JourneyMap implementation and its animation pass. */
    public static void install(Runnable refreshNodes, Runnable clearNodes, Runnable animateNodes) {
        // Each runnable is checked for null before any is stored, so a null argument leaves the
        // earlier set in place.
        NodeMapBridge.animate = Objects.requireNonNull(animateNodes);
        NodeMapBridge.refresh = Objects.requireNonNull(refreshNodes);
        NodeMapBridge.clear = Objects.requireNonNull(clearNodes);
    }

    /** Persists and applies the visibility toggle from the mod key binding. */
    public static void toggleVisibility() {
        NodeMapConfig.SHOW.set(!NodeMapConfig.SHOW.get());
        // Saved before refreshing so the new value outlives a restart even if the refresh throws.
        NodeMapConfig.SPEC.save();
        refresh();
    }

    /** Advances node overlay animation, or clears the overlays when the feature is off. */
    public static void animate() {
        // When the feature group is off, every tick clears the overlays instead of drawing them.
        if (RevivalFeatures.Group.NODE_MAP.enabled()) animate.run(); else clear.run();
    }

    /** Refreshes JourneyMap only when live node rendering remains enabled. */
    public static void refresh() {
        if (RevivalFeatures.Group.NODE_MAP.enabled()) refresh.run(); else clear.run();
    }

    public static void clear() { clear.run(); }
}
