// Stand-in for Minecraft's CommandEncoder (com.mojang.blaze3d.systems.CommandEncoder): buffer writes, texture copies and render passes, done on data.
package com.mojang.blaze3d.systems;

import java.nio.ByteBuffer;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Supplier;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public class CommandEncoder {
    public void writeToBuffer(GpuBufferSlice slice, ByteBuffer data) {
        slice.buffer().data.clear();
        slice.buffer().data.put(data.duplicate());
    }

    /**
     * Here the copy is only counted on the target and no texels move, unlike Minecraft's encoder,
     * which copies the given region.
     */
    public void copyTextureToTexture(GpuTexture source, GpuTexture target, int mipLevel, int x, int y, int sourceX, int sourceY,
                                     int width, int height) {
        target.copiesIn++;
    }

    public void clearColorTexture(GpuTexture texture, int color) {
        texture.clears++;
    }

    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, OptionalInt clearColor, GpuTextureView depth,
                                       OptionalDouble clearDepth) {
        return new RenderPass();
    }
}
