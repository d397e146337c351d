// Stand-in for Minecraft's GpuDevice (com.mojang.blaze3d.systems.GpuDevice): makes buffers, textures and encoders as data.
package com.mojang.blaze3d.systems;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

public class GpuDevice {
    public GpuBuffer createBuffer(Supplier<String> label, int usage, int size) {
        return new GpuBuffer(label.get(), size);
    }

    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
        GpuBuffer buffer = new GpuBuffer(label.get(), data.remaining());
        buffer.data.put(data.duplicate());
        return buffer;
    }

    /**
     * Only the label and size are kept. Usage, format, depth and mip levels are ignored, whereas
     * Minecraft's device creates a GPU texture from all of them.
     */
    public GpuTexture createTexture(Supplier<String> label, int usage, TextureFormat format, int width, int height, int depth,
                                    int mipLevels) {
        return new GpuTexture(label.get(), width, height);
    }

    public GpuTextureView createTextureView(GpuTexture texture) {
        return new GpuTextureView(texture);
    }

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }
}
