// Stand-in for Minecraft's GpuBuffer (com.mojang.blaze3d.buffers.GpuBuffer): a named buffer whose bytes are kept as data.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
    public final String label;
    public final ByteBuffer data;

    public GpuBuffer(String label, int size) {
        this.label = label;
        this.data = ByteBuffer.allocate(size).order(java.nio.ByteOrder.nativeOrder());
    }

    public GpuBufferSlice slice() {
        return new GpuBufferSlice(this);
    }

    @Override
    public void close() {}
}
