// Stand-in for Minecraft 1.20.1's MultiBufferSource (host, not the real code): hands out counting vertex consumers per RenderType.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** immediate: a buffer source writing into the given builder. */
    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    /** Counts per render type what it receives (pending) and what was flushed by endBatch (drawn). */
    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder;
        private final Map<RenderType, long[]> counts = new LinkedHashMap<>(); // [pending, drawn]

        public BufferSource(BufferBuilder builder) { this.builder = builder; }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Unlike the real source, asking for another type never ends the previous type's
            // batch.
            long[] c = counts.computeIfAbsent(type, t -> new long[2]);
            return new VertexConsumer() {
                @Override
                public VertexConsumer vertex(double x, double y, double z) {
                    c[0]++;
                    builder.vertex(x, y, z);
                    return this;
                }
            };
        }

        /** endBatch(RenderType): the type's pending vertices are "drawn". */
        public void m_109912_(RenderType type) {
            long[] c = counts.get(type);
            if (c != null) {
                // Only counted; the real call draws the batch.
                c[1] += c[0];
                c[0] = 0;
            }
        }

        /** endBatch(): every type is "drawn". */
        public void endBatch() {
            for (RenderType t : counts.keySet()) m_109912_(t);
        }

        public BufferBuilder builder() { return builder; }

        public long pending(RenderType type) { long[] c = counts.get(type); return c == null ? 0 : c[0]; }

        public long drawn(RenderType type) { long[] c = counts.get(type); return c == null ? 0 : c[1]; }

        /** All vertices this source received, drawn or not. */
        public long received() {
            long n = 0;
            for (long[] c : counts.values()) n += c[0] + c[1];
            return n;
        }
    }
}
