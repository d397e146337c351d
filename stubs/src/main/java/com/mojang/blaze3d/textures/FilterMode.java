// Stand-in for Minecraft's FilterMode (com.mojang.blaze3d.textures.FilterMode): texture filtering.
package com.mojang.blaze3d.textures;

public enum FilterMode {
    LINEAR
}
