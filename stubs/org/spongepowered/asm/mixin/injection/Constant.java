// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.Constant, only what dorvovo calls.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Constant {
    String stringValue() default "";
}
