// Stand-in for Minecraft 1.20.1: net.minecraft.util.RandomSource, only what dorvovo calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound);
    boolean m_188499_();
    double m_188500_();
    float m_188501_();
    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int b) { return r.nextInt(b); }
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
        };
    }
}
