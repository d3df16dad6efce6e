// Stand-in for Minecraft 1.20.1's RandomSource (host, not the real code): a random source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextDouble in [0, 1) */
    double m_188500_();

    /** nextFloat in [0, 1) */
    float m_188501_();

    /** nextLong */
    long m_188505_();

    // Host-only (plain names).
    int nextInt();

    int nextInt(int bound);

    boolean nextBoolean();

    double nextGaussian();

    void setSeed(long seed);

    static RandomSource create() {
        return new JavaRandom(new Random());
    }

    static RandomSource create(long seed) {
        return new JavaRandom(new Random(seed));
    }

    /** The one implementation: delegates to a java.util.Random. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(Random random) {
            this.random = random;
        }

        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
        @Override public void setSeed(long seed) { random.setSeed(seed); }
    }
}
