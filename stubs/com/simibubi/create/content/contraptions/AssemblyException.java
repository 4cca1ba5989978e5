// Stand-in for Create 6: com.simibubi.create.content.contraptions.AssemblyException, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.network.chat.Component;

public class AssemblyException extends Exception {
    public final Component component;
    public AssemblyException(Component component) { super(component == null ? "" : component.getString()); this.component = component; }
    public AssemblyException(String langKey, Object... objects) { this(Component.m_237110_("create.gui.assembly.exception." + langKey, objects)); }
    /**
     * Gives the message no block limit; Create passes its configured maximum.
     */
    public static AssemblyException structureTooLarge() { return new AssemblyException("structureTooLarge"); }
}
