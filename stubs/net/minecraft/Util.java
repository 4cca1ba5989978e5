// Stand-in for Minecraft 1.20.1: net.minecraft.Util, only what dorvovo calls.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class Util {
    public static long m_137550_() { return System.nanoTime() / 1000000L; }
    public static <T, R> Function<T, R> m_143827_(Function<T, R> f) { Map<T, R> cache = new ConcurrentHashMap<>(); return t -> cache.computeIfAbsent(t, f); }
}
