// Stand-in for Mojang's BufferBuilder (host, not the real code): counts the vertices it receives instead of building GPU data.
package com.mojang.blaze3d.vertex;

/** Counts vertices: {@link #pending()} since the last flush, {@link #received()} in total. */
public class BufferBuilder implements VertexConsumer {
    private long received;
    private long pending;
    private long flushed;

    public BufferBuilder() { }

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        // Coordinates are dropped here; the real builder writes them into its buffer.
        received++;
        pending++;
        return this;
    }

    /** "Draws" what is pending: counted as flushed, then cleared. */
    public long flush() {
        long n = pending;
        flushed += n;
        pending = 0;
        return n;
    }

    public long received() { return received; }

    public long pending() { return pending; }

    public long flushed() { return flushed; }
}
