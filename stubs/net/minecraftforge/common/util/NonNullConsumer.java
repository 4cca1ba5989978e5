// Stand-in for Forge 1.20.1: net.minecraftforge.common.util.NonNullConsumer, only what dorvovo calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
