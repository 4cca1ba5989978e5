// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.Redirect, only what dorvovo calls.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Redirect {
    String[] method() default {};
    At at();
    boolean remap() default true;
    int require() default -1;
}
