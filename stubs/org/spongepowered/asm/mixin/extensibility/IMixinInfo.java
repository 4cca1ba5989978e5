// Stand-in for Mixin: org.spongepowered.asm.mixin.extensibility.IMixinInfo, only what dorvovo calls.
package org.spongepowered.asm.mixin.extensibility;

public interface IMixinInfo {
    String getName();
}
