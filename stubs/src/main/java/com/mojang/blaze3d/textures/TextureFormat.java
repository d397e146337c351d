// Stand-in for Minecraft's TextureFormat (com.mojang.blaze3d.textures.TextureFormat): the pixel formats the mod picks.
package com.mojang.blaze3d.textures;

public enum TextureFormat {
    RGBA8
}
