// Stand-in for Minecraft's GpuTextureView (com.mojang.blaze3d.textures.GpuTextureView): a view of one texture.
package com.mojang.blaze3d.textures;

public class GpuTextureView implements AutoCloseable {
    public final GpuTexture texture;

    public GpuTextureView(GpuTexture texture) {
        this.texture = texture;
    }

    @Override
    public void close() {}
}
