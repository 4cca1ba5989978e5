// Stand-in for Create 6: com.simibubi.create.content.trains.station.WideIconButton, only what dorvovo calls.
package com.simibubi.create.content.trains.station;

import com.simibubi.create.foundation.gui.widget.IconButton;
import net.createmod.catnip.gui.element.ScreenElement;

public class WideIconButton extends IconButton {
    public WideIconButton(int x, int y, ScreenElement icon) { super(x, y, 26, 18, icon); }
}
