// Stand-in for Mixin: org.spongepowered.asm.mixin.Final, only what dorvovo calls.
package org.spongepowered.asm.mixin;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Final {
}
