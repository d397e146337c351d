// Stand-in for Minecraft's RenderPass (com.mojang.blaze3d.systems.RenderPass): a draw into a framebuffer; its vertices go to the frame's record.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;
import net.minecraft.class_12137;
import net.minecraft.host.Frame;

public class RenderPass implements AutoCloseable {
    public RenderPipeline pipeline;

    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void setVertexBuffer(int slot, GpuBuffer buffer) {}

    public void setUniform(String name, GpuBuffer buffer) {}

    public void bindTexture(String name, GpuTextureView texture, class_12137 sampler) {}

    /**
     * Nothing is drawn here, because the count only adds to Frame.vertices, whereas Minecraft's
     * render pass issues a draw call.
     */
    public void draw(int first, int count) {
        if (pipeline == null) throw new IllegalStateException("no pipeline set");
        Frame.vertices += count;
    }

    @Override
    public void close() {}
}
