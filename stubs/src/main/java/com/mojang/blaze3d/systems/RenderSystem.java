// Stand-in for Minecraft's RenderSystem (com.mojang.blaze3d.systems.RenderSystem): the one device and its sampler cache.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import net.minecraft.class_12137;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();

    private RenderSystem() {}

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    /** The samplers by filter. */
    public static class SamplerCache {
        public class_12137 method_75294(FilterMode filter) {
            return new class_12137(filter);
        }
    }
}
