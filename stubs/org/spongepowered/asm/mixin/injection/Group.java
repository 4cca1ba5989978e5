// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.Group, only what dorvovo calls.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Group {
    String name() default "";
    int min() default -1;
    int max() default -1;
}
