// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.ModifyVariable, only what dorvovo calls.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ModifyVariable {
    String[] method() default {};
    At at();
    int ordinal() default -1;
    boolean argsOnly() default false;
    boolean remap() default true;
}
