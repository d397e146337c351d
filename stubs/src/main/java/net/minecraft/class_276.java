// Stand-in for Minecraft's Framebuffer (class_276): the window-sized colour and depth textures a frame is drawn into.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public class class_276 {
    public int field_1482, field_1481;
    private final GpuTexture color, depth;
    private final GpuTextureView colorView, depthView;

    public class_276(int width, int height) {
        field_1482 = width;
        field_1481 = height;
        color = new GpuTexture("main color", width, height);
        depth = new GpuTexture("main depth", width, height);
        colorView = new GpuTextureView(color);
        depthView = new GpuTextureView(depth);
    }

    public GpuTexture method_30277() {
        return color;
    }

    public GpuTextureView method_71639() {
        return colorView;
    }

    public GpuTextureView method_71640() {
        return depthView;
    }
}
