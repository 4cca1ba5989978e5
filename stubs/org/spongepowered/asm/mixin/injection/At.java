// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.At, only what dorvovo calls.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface At {
    String value();
    String target() default "";
    boolean remap() default true;
}
