// Stand-in for Minecraft's GpuBufferSlice (com.mojang.blaze3d.buffers.GpuBufferSlice): a whole buffer as a slice.
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(GpuBuffer buffer) {}
