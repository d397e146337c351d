// Stand-in for Minecraft's GpuTexture (com.mojang.blaze3d.textures.GpuTexture): a named texture of a size; copies into it are counted.
package com.mojang.blaze3d.textures;

public class GpuTexture implements AutoCloseable {
    public final String label;
    public final int width, height;
    public int copiesIn, clears;
    public boolean closed;

    public GpuTexture(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    @Override
    public void close() {
        closed = true;
    }
}
