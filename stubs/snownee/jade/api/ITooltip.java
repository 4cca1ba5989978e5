// Stand-in for Jade: snownee.jade.api.ITooltip, only what dorvovo calls.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;

public interface ITooltip {
    void add(IElement element);
    void append(Component component);
}
