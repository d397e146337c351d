// Stand-in for Minecraft's GPU sampler (class_12137): how a texture is filtered when sampled.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

public record class_12137(FilterMode filter) {}
