package dorvovo.compat.create;

import net.minecraft.core.Direction;

/** Exposes the focus drive state of a kinetic block entity. */
public interface KineticFocusView {
  /**
   * Zero means not driving.
   */
  float omniverse$driveSpeed();

  /**
   * Null when no face is driven.
   */
  Direction omniverse$driveFace();
}
