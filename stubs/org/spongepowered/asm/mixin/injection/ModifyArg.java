// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.ModifyArg, only what dorvovo calls.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ModifyArg {
    String[] method() default {};
    At at();
    int index() default -1;
    boolean remap() default true;
    int require() default -1;
}
