// Stand-in for Forge 1.20.1: net.minecraftforge.eventbus.api.Cancelable, only what dorvovo calls.
package net.minecraftforge.eventbus.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
public @interface Cancelable {
}
