// Stand-in for Forge 1.20.1: net.minecraftforge.api.distmarker.OnlyIn, only what dorvovo calls.
package net.minecraftforge.api.distmarker;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface OnlyIn {
    Dist value();
}
