// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.ModifyConstant, only what dorvovo calls.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ModifyConstant {
    String[] method() default {};
    Constant[] constant() default {};
}
