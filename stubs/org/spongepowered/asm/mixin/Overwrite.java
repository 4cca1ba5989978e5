// Stand-in for Mixin: org.spongepowered.asm.mixin.Overwrite, only what dorvovo calls.
package org.spongepowered.asm.mixin;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Overwrite {
    boolean remap() default true;
}
