// Stand-in for Mixin: org.spongepowered.asm.mixin.gen.Accessor, only what dorvovo calls.
package org.spongepowered.asm.mixin.gen;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Accessor {
    String value() default "";
}
