// Stand-in for Mixin: org.spongepowered.asm.mixin.gen.Invoker, only what dorvovo calls.
package org.spongepowered.asm.mixin.gen;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Invoker {
    String value() default "";
}
